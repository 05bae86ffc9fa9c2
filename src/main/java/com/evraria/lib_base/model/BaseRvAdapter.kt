/*
 * Turns a list of T into rows. onCreateViewHolder inflates layoutId for every row, and
 * onBindViewHolder hands the row's view and item to the subclass's bind and gives the same view a
 * click handler for the current OnListClickListener. The list and the listener are each replaced
 * whole by their setters, so refreshData and setOnListClickListener may come in either order.
 */
package com.evraria.lib_base.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of T, each item inflated from layoutId and filled by bind(); a tap on an item goes to the
 * OnListClickListener.
 */
abstract class BaseRvAdapter<T>(private val layoutId: Int) : RecyclerView.Adapter<BaseRvAdapter.ViewHolder>() {

    /**
     * Holds the caller's list itself, not a copy, so later edits to that list show only after the
     * next refreshData.
     */
    private var dataList: MutableList<T> = mutableListOf()
    private var listener: OnListClickListener<T>? = null

    abstract fun bind(view: View, data: T)

    fun refreshData(list: MutableList<T>) {
        dataList = list
        notifyDataSetChanged()
    }

    fun setOnListClickListener(listener: OnListClickListener<T>) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList[position]
        bind(holder.itemView, data)
        // The listener is looked up at tap time, not bind time, so one set after binding still
        // gets taps. The position is read then too and is RecyclerView.NO_POSITION (-1) if the row
        // has left the adapter, while data is the item bound here.
        holder.itemView.setOnClickListener { listener?.itemClick(it, holder.bindingAdapterPosition, data) }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface OnListClickListener<T> {
        fun itemClick(view: View, position: Int, data: T)
    }
}
