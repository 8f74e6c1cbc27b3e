package com.daimajia.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for AndroidSwipeLayout's RecyclerSwipeAdapter (com.daimajia.swipelayout, whose AAR is built
 * on the support library): a RecyclerView adapter whose rows hold SwipeLayouts.
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
