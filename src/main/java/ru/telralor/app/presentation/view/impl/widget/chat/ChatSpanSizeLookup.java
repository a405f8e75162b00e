/*
 * Sizes command buttons in a grid so that each styled row fills the full width. updateItems groups
 * buttons by their row, placing each at its column index, and sets the span count to the largest
 * group size. getSpanSize then splits that count across a row's buttons, so updateItems must run
 * before layout.
 */
package ru.telralor.app.presentation.view.impl.widget.chat;

import android.util.SparseArray;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import adapterkit.item.CardAdapter;

import app.button.model.ButtonStyle;
import app.presentation.chat.button.CommandButtonWidget;

public class ChatSpanSizeLookup
		extends GridLayoutManager.SpanSizeLookup {

	private GridLayoutManager layoutManager;
	private CardAdapter<CommandButtonWidget> adapter;
	private SparseArray<List<CommandButtonWidget>> groupedItems;
	private int maxGroupSize;

	public ChatSpanSizeLookup(GridLayoutManager layoutManager,
			CardAdapter<CommandButtonWidget> adapter) {
		this.layoutManager = layoutManager;
		this.adapter = adapter;
	}

	public void updateItems(List<CommandButtonWidget> items) {
		groupedItems = new SparseArray<>();
		for(int i = 0 ; i < items.size(); i++) {
			CommandButtonWidget commandButtonWidget = items.get(i);
			ButtonStyle extras = commandButtonWidget.getModel().getExtras();
			List<CommandButtonWidget> row = groupedItems.get(extras.getRow(), null);
			if(row == null) {
				row = new ArrayList<>();
				groupedItems.put(extras.getRow(), row);
			}
			// Inserting at the column index needs columns 0, 1, 2… present up to that point in
			// each row.
			row.add(extras.getColumn(), commandButtonWidget);
			int size = row.size();
			if(maxGroupSize < size) {
				maxGroupSize = size;
			}
		}
		layoutManager.setSpanCount(maxGroupSize);
	}

	@Override
	public int getSpanSize(int position) {
		CommandButtonWidget cardView = adapter.getItem(position);
		ButtonStyle style = cardView.getModel().getExtras();
		List<CommandButtonWidget> groups = groupedItems.get(style.getRow());
		// The lowest columns take the remainder: with a maximum of 3 and a row of 2, the base span
		// is 1 and the remainder 1, so column 0 spans 2 and column 1 spans 1.
		int span = maxGroupSize / groups.size();
		return style.getColumn() < maxGroupSize % groups.size() ? span + 1 : span;
	}

}
