/*
 * Passes every kind of adapter change notification to one Runnable and ignores the positions and
 * counts, so the owner recomputes its whole state instead of patching a range.
 */
package com.garreza.editing.puzzles.space;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Runs rebuildSections on every data change, so the sections follow the adapter's data.
 */
class SectionDataObserver extends RecyclerView.AdapterDataObserver {
    /**
     * Called once per notification; for GridSectionAverageGapItemDecoration it is that
     * decoration's rebuildSections.
     */
    private final Runnable rebuild;

    SectionDataObserver(Runnable rebuild) {
        this.rebuild = rebuild;
    }

    @Override
    public void onChanged() {
        rebuild.run();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        rebuild.run();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        rebuild.run();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        rebuild.run();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        rebuild.run();
    }
}
