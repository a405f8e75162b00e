/*
 * Returns the ViewModelStore of whatever the owner producer yields, after casting it to
 * ViewModelStoreOwner; a result that is not an owner throws ClassCastException, and with
 * FragmentProvider it is the fragment's own store.
 */
package ru.telralor.uivm.search;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
	final Function0 ownerProducer;

	public ViewModelStoreProvider(Function0 ownerProducer) {
		super(0);
		this.ownerProducer = ownerProducer;
	}

	@Override
	public final ViewModelStore invoke() {
		ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
		return viewModelStore;
	}
}
