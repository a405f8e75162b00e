/*
 * Pager of doctor pages built on BasePagerFragment. When the view is created it reads a
 * DoctorsData from the "argDoctorsData" argument, makes one DoctorPageFragment per Slot, and hands
 * the list to PagesAdapter, which serves it through the child fragment manager. Afterwards the
 * parent fragment, if any, is told through ParentCallback that this child is ready, whether or not
 * data was present. View lookups here use pagerViewCache, which this class clears when the view is
 * destroyed.
 */
package ru.telralor.uivm.vet_map.booking;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import app.ext.ResettableLazy;
import app.form.Slot;

import ru.telralor.uivm.mvi.ui.BaseFragment;

public final class DoctorPagerFragment extends BasePagerFragment {
    static final KProperty<Object>[] propertyDelegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(DoctorPagerFragment.class, "doctorsData", "getDoctorsData()Lru/telralor/uivm/vet_map/vet_doc_bsd/DoctorsData;", 0))};

    private final ReadOnlyProperty doctorsDataDelegate;
    public Map<Integer, View> pagerViewCache;
    /**
     * Shared with PagesAdapter by reference, so rebuilding it changes what an existing adapter
     * serves.
     */
    private LinkedList<BaseFragment> pages;


    public DoctorPagerFragment() {
        pagerViewCache = new LinkedHashMap();
        pages = new LinkedList<>();
        // getDoctorsData obtains its value through this delegate; the reader yields null when the
        // argument is absent.
        doctorsDataDelegate = new ResettableLazy(new DoctorsDataArgumentReader("argDoctorsData", null));

    }

    private final DoctorsData getDoctorsData() {
        return (DoctorsData) this.doctorsDataDelegate.getValue(this, propertyDelegates[0]);
    }

    public final LinkedList<BaseFragment> getPages() { return this.pages; }


    /**
     * Overrides the base clear so that pagerViewCache, the map findCachedView uses here, is
     * emptied. The base onDestroyView also calls this override, so it runs twice per teardown.
     */
    @Override
    public void releaseResources() {
        this.pagerViewCache.clear();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DoctorsData doctorsData = getDoctorsData();
        if (doctorsData != null) {
            // Cleared first so a recreated view does not append a second set of pages.
            getPages().clear();
            for (Slot slot : doctorsData.getDoctors()) {
                DoctorPageFragment page = new DoctorPageFragment();

                Bundle bundle = new Bundle();
                // Each page gets its slot under "argument", the key DoctorPageFragment reads.
                bundle.putSerializable("argument", slot);
                page.setArguments(bundle);

                getPages().add(page);
            }

            // The adapter must be set before getPageCount, which reads it.
            setPagerAdapter(new DoctorPagerFragment.PagesAdapter(getPages()));
            getViewPager().setOffscreenPageLimit(getPageCount());
            // Tabs are hidden here, leaving the arrow buttons from BasePagerFragment for
            // navigation.
            getTabLayout().setVisibility(View.GONE);
        }
        // The cast throws ClassCastException if the parent fragment does not implement
        // ParentCallback; with no parent the call is skipped.
        ParentCallback parentFragment = (ParentCallback) getParentFragment();
        if (parentFragment != null) {
            parentFragment.onChildAttached(this);
        }

    }

    /**
     * Uses pagerViewCache instead of the base viewCache; misses are not cached.
     */
    @Override
    public View findCachedView(int resourceId) {
        Map<Integer, View> viewCache = this.pagerViewCache;
        View view = viewCache.get(Integer.valueOf(resourceId));
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(resourceId);
                if (view != null) {
                    viewCache.put(Integer.valueOf(resourceId), view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    // Reads the fragment argument stored under the key, falling back to the default value.
    static final class DoctorsDataArgumentReader<T> implements Function1<Object, T> {

        final String key;
        final T defaultValue;

        DoctorsDataArgumentReader(String key, T defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        @Override
        public final T invoke(Object thisRef) {
            Object value = this.defaultValue;
            Bundle arguments = ((Fragment) thisRef).getArguments();
            if (arguments != null) {
                value = arguments.get(this.key);
                if (value == null) {
                    value = this.defaultValue;
                }
            }
            if (value == null || (value instanceof DoctorsData)) {
                return (T) ((DoctorsData) value);
            }
            throw new ClassCastException("Property " + this.key + " has different class type");
        }
    }

    /**
     * Implemented by a parent fragment that wants to know when this pager has built its view.
     */
    public static interface ParentCallback {
        void onChildAttached(Fragment child);
    }

    /**
     * Serves the prebuilt fragments in list order, with the count following the list size.
     */
    public final class PagesAdapter extends FragmentPagerAdapter {
        private final LinkedList<BaseFragment> pages;
        /**
         * True until page 0 has been instantiated once, so onPageChanged fires for it only a
         * single time per adapter.
         */
        private boolean selectionPending;


        public PagesAdapter(LinkedList<BaseFragment> pages) {
            super(getChildFragmentManager());
            this.pages = pages;
            this.selectionPending = true;
        }

        // The pager reports no selection for the first page, so it is signalled once here.
        private final void notifyFirstSelection(int page) {
            boolean pending = this.selectionPending;
            if (pending && page == 0) {
                this.selectionPending = false;
                onPageChanged(page);
            }
        }


        @Override
        public int getCount() {
            return this.pages.size();
        }


        @Override
        public Fragment getItem(int page) {

            return this.pages.get(page);
        }


        @Override
        public CharSequence getPageTitle(int page) {
            // No titles, so any tabs bound to the pager stay empty; the tab layout is hidden
            // anyway.
            return null;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base call creates or reattaches the fragment first, then the first-selection
            // check runs.
            Object item = super.instantiateItem(container, position);
            notifyFirstSelection(position);
            return item;
        }

    }



}
