package com.garreza.editing.puzzles.space;

import androidx.recyclerview.widget.RecyclerView;

/**
 * It adds no behaviour, so data changes do not trigger rebuildSections.
 */
class SectionDataObserver extends RecyclerView.AdapterDataObserver {
}
