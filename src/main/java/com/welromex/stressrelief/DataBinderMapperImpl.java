/*
 * Maps layout resource ids and root-view tags to the binding classes for seventeen activity
 * layouts. Each layout resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a
 * small local code from 1 to 17. getDataBinder then switches on that code, checks the root view's
 * tag against the one expected string for that layout, and constructs the matching binding.
 * getLayoutId runs the other way, from tag string to resource id, through InnerLayoutIdLookup.
 * convertBrIdToString turns binding ids into names through InnerBrLookup. Each table is filled in
 * a static initializer and only read afterwards.
 */
package com.welromex.stressrelief;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welromex.stressrelief.databinding.ActivityAboutMindBindingImpl;
import com.welromex.stressrelief.databinding.ActivityAboutStressBindingImpl;
import com.welromex.stressrelief.databinding.ActivityAddDiaryAbcBindingImpl;
import com.welromex.stressrelief.databinding.ActivityAddDiaryBindingImpl;
import com.welromex.stressrelief.databinding.ActivityAddDiaryEmodBindingImpl;
import com.welromex.stressrelief.databinding.ActivityAddDiaryResBindingImpl;
import com.welromex.stressrelief.databinding.ActivityDiaryBindingImpl;
import com.welromex.stressrelief.databinding.ActivityIntroBindingImpl;
import com.welromex.stressrelief.databinding.ActivityMainBindingImpl;
import com.welromex.stressrelief.databinding.ActivityMenu2BindingImpl;
import com.welromex.stressrelief.databinding.ActivityMusicBindingImpl;
import com.welromex.stressrelief.databinding.ActivityOpisMetodBindingImpl;
import com.welromex.stressrelief.databinding.ActivityPanicRecViewBindingImpl;
import com.welromex.stressrelief.databinding.ActivityTestGoBindingImpl;
import com.welromex.stressrelief.databinding.ActivityTestRezultBindingImpl;
import com.welromex.stressrelief.databinding.ActivityTestStartBindingImpl;
import com.welromex.stressrelief.databinding.ActivityTestsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1, not 0, because SparseIntArray.get returns 0 for an id with no entry,
     * and getDataBinder reads 0 as "not one of these layouts". The codes must stay distinct and
     * positive.
     */
    private static final int LAYOUT_ACTIVITYABOUTMIND = 1;
    private static final int LAYOUT_ACTIVITYABOUTSTRESS = 2;
    private static final int LAYOUT_ACTIVITYADDDIARY = 3;
    private static final int LAYOUT_ACTIVITYADDDIARYABC = 4;
    private static final int LAYOUT_ACTIVITYADDDIARYEMOD = 5;
    private static final int LAYOUT_ACTIVITYADDDIARYRES = 6;
    private static final int LAYOUT_ACTIVITYDIARY = 7;
    private static final int LAYOUT_ACTIVITYINTRO = 8;
    private static final int LAYOUT_ACTIVITYMAIN = 9;
    private static final int LAYOUT_ACTIVITYMENU2 = 10;
    private static final int LAYOUT_ACTIVITYMUSIC = 11;
    private static final int LAYOUT_ACTIVITYOPISMETOD = 12;
    private static final int LAYOUT_ACTIVITYPANICRECVIEW = 13;
    private static final int LAYOUT_ACTIVITYTESTGO = 14;
    private static final int LAYOUT_ACTIVITYTESTREZULT = 15;
    private static final int LAYOUT_ACTIVITYTESTSTART = 16;
    private static final int LAYOUT_ACTIVITYTESTS = 17;
    /**
     * Keys are layout resource ids and values are the local codes above. The capacity of 17
     * matches the seventeen puts below, and the table is filled once when the class loads.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

    static {
        // Adding a layout takes four matching entries: a put here, a new code constant, a switch
        // case in getDataBinder, and a tag entry in InnerLayoutIdLookup.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_mind, LAYOUT_ACTIVITYABOUTMIND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_stress, LAYOUT_ACTIVITYABOUTSTRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_diary, LAYOUT_ACTIVITYADDDIARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_diary_abc, LAYOUT_ACTIVITYADDDIARYABC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_diary_emod, LAYOUT_ACTIVITYADDDIARYEMOD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_diary_res, LAYOUT_ACTIVITYADDDIARYRES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_diary, LAYOUT_ACTIVITYDIARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intro, LAYOUT_ACTIVITYINTRO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_menu2, LAYOUT_ACTIVITYMENU2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_music, LAYOUT_ACTIVITYMUSIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_opis_metod, LAYOUT_ACTIVITYOPISMETOD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_panic_rec_view, LAYOUT_ACTIVITYPANICRECVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_go, LAYOUT_ACTIVITYTESTGO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_rezult, LAYOUT_ACTIVITYTESTREZULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_start, LAYOUT_ACTIVITYTESTSTART);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tests, LAYOUT_ACTIVITYTESTS);
    }

    /**
     * Builds the binding for a layout with a single root view. For example,
     * R.layout.activity_music looks up to 11, the view's tag must equal "layout/activity_music_0",
     * and an ActivityMusicBindingImpl wrapping that view is returned.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An id missing from the table reads as 0, which skips the tag check and the switch, so
        // the method returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read before the switch. A known layout whose root has no tag therefore
            // fails with a RuntimeException instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYABOUTMIND: {
                    // The string literal is on the left of equals, so a tag of another type or
                    // another string fails the match without risk of a NullPointerException.
                    if ("layout/activity_about_mind_0".equals(tag)) {
                        return new ActivityAboutMindBindingImpl(bindingComponent, view);
                    }
                    // A tag that is present but different, such as another layout's tag, throws an
                    // IllegalArgumentException that names the layout and echoes the tag received.
                    throw new IllegalArgumentException("The tag for activity_about_mind is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYABOUTSTRESS: {
                    if ("layout/activity_about_stress_0".equals(tag)) {
                        return new ActivityAboutStressBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_about_stress is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYADDDIARY: {
                    if ("layout/activity_add_diary_0".equals(tag)) {
                        return new ActivityAddDiaryBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_diary is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYADDDIARYABC: {
                    if ("layout/activity_add_diary_abc_0".equals(tag)) {
                        return new ActivityAddDiaryAbcBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_diary_abc is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYADDDIARYEMOD: {
                    if ("layout/activity_add_diary_emod_0".equals(tag)) {
                        return new ActivityAddDiaryEmodBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_diary_emod is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYADDDIARYRES: {
                    if ("layout/activity_add_diary_res_0".equals(tag)) {
                        return new ActivityAddDiaryResBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_diary_res is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDIARY: {
                    if ("layout/activity_diary_0".equals(tag)) {
                        return new ActivityDiaryBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_diary is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYINTRO: {
                    if ("layout/activity_intro_0".equals(tag)) {
                        return new ActivityIntroBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMENU2: {
                    if ("layout/activity_menu2_0".equals(tag)) {
                        return new ActivityMenu2BindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_menu2 is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMUSIC: {
                    if ("layout/activity_music_0".equals(tag)) {
                        return new ActivityMusicBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_music is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYOPISMETOD: {
                    if ("layout/activity_opis_metod_0".equals(tag)) {
                        return new ActivityOpisMetodBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_opis_metod is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPANICRECVIEW: {
                    if ("layout/activity_panic_rec_view_0".equals(tag)) {
                        return new ActivityPanicRecViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_panic_rec_view is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTESTGO: {
                    if ("layout/activity_test_go_0".equals(tag)) {
                        return new ActivityTestGoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_test_go is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTESTREZULT: {
                    if ("layout/activity_test_rezult_0".equals(tag)) {
                        return new ActivityTestRezultBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_test_rezult is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTESTSTART: {
                    if ("layout/activity_test_start_0".equals(tag)) {
                        return new ActivityTestStartBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_test_start is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTESTS: {
                    if ("layout/activity_tests_0".equals(tag)) {
                        return new ActivityTestsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_tests is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids absent from the table, because every matched case either
        // returns a binding or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before the lookup, so views[0] is never read out of
        // bounds.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // For a known layout, an untagged first view still throws a RuntimeException, as in
            // the single-view variant.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    /**
     * Reverse lookup from a root view's tag string to its layout resource id, with 0 meaning no
     * match.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before the map is touched.
        if (tag == null) {
            return 0;
        }
        // HashMap.get yields null for an unknown tag, and the next line guards the unboxing so 0
        // is returned instead of a NullPointerException. For example, "layout/activity_tests_0"
        // gives R.layout.activity_tests, while "layout/other_0" gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name, "_all", which matches BR._all. Any other id gets null from
        // SparseArray.get.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 1 matches the single mapper added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Each call builds a new base adapters mapper instance, so callers get a fresh list and
        // mapper every time.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder class. Its table is built on the first access to sKeys, not when DataBinderMapperImpl
     * itself loads, because Java initializes a nested class only on first use.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static  {
            sKeys.put(0, "_all");
        }
    }

    /**
     * Same lazy holder pattern for tag-to-resource-id lookup. Its keys must equal the strings
     * tested in getDataBinder, or getLayoutId and getDataBinder would disagree about a view.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

        static {
            // Each key is "layout/" plus the layout name plus "_0", the same literal compared in
            // the matching switch case.
            sKeys.put("layout/activity_about_mind_0", R.layout.activity_about_mind);
            sKeys.put("layout/activity_about_stress_0", R.layout.activity_about_stress);
            sKeys.put("layout/activity_add_diary_0", R.layout.activity_add_diary);
            sKeys.put("layout/activity_add_diary_abc_0", R.layout.activity_add_diary_abc);
            sKeys.put("layout/activity_add_diary_emod_0", R.layout.activity_add_diary_emod);
            sKeys.put("layout/activity_add_diary_res_0", R.layout.activity_add_diary_res);
            sKeys.put("layout/activity_diary_0", R.layout.activity_diary);
            sKeys.put("layout/activity_intro_0", R.layout.activity_intro);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_menu2_0", R.layout.activity_menu2);
            sKeys.put("layout/activity_music_0", R.layout.activity_music);
            sKeys.put("layout/activity_opis_metod_0", R.layout.activity_opis_metod);
            sKeys.put("layout/activity_panic_rec_view_0", R.layout.activity_panic_rec_view);
            sKeys.put("layout/activity_test_go_0", R.layout.activity_test_go);
            sKeys.put("layout/activity_test_rezult_0", R.layout.activity_test_rezult);
            sKeys.put("layout/activity_test_start_0", R.layout.activity_test_start);
            sKeys.put("layout/activity_tests_0", R.layout.activity_tests);
        }
    }
}
