/*
 * Checks the app's utility classes and two of its views under Robolectric, building a real screen
 * only for the lifecycle case. Each test makes its own inputs, drives one helper and checks its
 * results, including how it treats null, missing and unparsable values.
 */
package com.platform.as.conscription.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.as.conscription.R;
import com.platform.as.conscription.entity.CommentEntity;
import com.platform.as.conscription.home.adapter.CommentsAdapter;
import com.platform.as.conscription.home.ui.SettingsActivity;
import com.platform.as.conscription.util.rxbus.Event;
import com.platform.as.conscription.util.rxbus.MapEvent;
import com.platform.as.conscription.util.rxbus.RxBus;
import com.platform.as.conscription.widget.BadgeView;

import io.reactivex.ObservableTransformer;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Job 26: the library parts that the screens call do what their docs say.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void rxBusDeliversPostedEventsOfTheAskedType() {
        // The observer subscribes before anything is posted, and only Event values, MapEvent
        // included, reach it: the String is dropped, so two values arrive.
        TestObserver<Event> events = RxBus.getDefault().toObservable(Event.class).test();
        MapEvent mapEvent = new MapEvent("map");
        mapEvent.data.put("count", "3");
        RxBus.getDefault().post("not an event");
        // put returns the event itself, so the calls chain.
        RxBus.getDefault().post(new Event<Integer>("tab_change_apply", 2).put("n", "5").put("bad", "x"));
        RxBus.getDefault().post(mapEvent);

        events.assertValueCount(2);
        Event first = events.values().get(0);
        assertEquals("tab_change_apply", first.code);
        assertEquals(2, first.data);
        assertEquals(5, first.getInt("n"));
        // the default stands only for a missing value, not for text that does not parse
        assertEquals(7, first.getInt("missing", 7));
        assertEquals(0, first.getInt("bad", 7));
        assertTrue(first.equals(Event.class));
        // a MapEvent is an Event to the bus, but not Event.class to equals(Class), and reads data
        Event second = events.values().get(1);
        assertFalse(second.equals(Event.class));
        assertEquals(3, second.getInt("count"));
        events.dispose();
    }

    @Test
    public void cacheDataIsKeptUnderKeyAndSubKeyApartFromThePreferences() {
        CacheDataUtil.saveCacheData("banner", "[1]");
        // A sub key keeps a separate entry: banner alone holds [1], banner with page2 holds [2].
        CacheDataUtil.saveCacheData("banner", "page2", "[2]");
        assertEquals("[1]", CacheDataUtil.getCacheData("banner"));
        // A blank sub key reads the same entry as the key alone.
        assertEquals("[1]", CacheDataUtil.getCacheData("banner", " "));
        assertEquals("[2]", CacheDataUtil.getCacheData("banner", "page2"));
        PreferenceUtil.getInstance().setIsLogin(true);
        // clearAllCache drops the cached entries but leaves the login flag in the preferences.
        CacheDataUtil.clearAllCache();
        assertNull(CacheDataUtil.getCacheData("banner"));
        assertTrue(PreferenceUtil.getInstance().getIsLogin());
    }

    @Test
    public void preferencesStartAsAFirstRunAndKeepWhatIsSet() {
        PreferenceUtil preferences = PreferenceUtil.getInstance();
        // Robolectric gives each test a fresh application, so these are the values of a first run.
        assertTrue(preferences.getIsFirst());
        assertFalse(preferences.getIsLogin());
        assertNull(preferences.getCurrentAccount());
        preferences.setIsFirst(false);
        preferences.setCurrentAccount("13800000001");
        preferences.setCurrentUid(9);
        // Calling init again must keep the values already written, read back through getInstance.
        PreferenceUtil.init(RuntimeEnvironment.getApplication());
        assertFalse(PreferenceUtil.getInstance().getIsFirst());
        assertEquals("13800000001", PreferenceUtil.getInstance().getCurrentAccount());
        assertEquals(9, PreferenceUtil.getInstance().getCurrentUid());
    }

    @Test
    public void lifecycleTransformerEndsTheStreamWhenTheScreenIsDestroyed() {
        // setup takes the activity through create, start and resume, so the stream begins while
        // the screen is live.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        ObservableTransformer<Integer, Integer> transformer = LifecycleUtil.create(controller.get());
        PublishSubject<Integer> source = PublishSubject.create();
        TestObserver<Integer> observer = source.compose(transformer).test();
        source.onNext(1);
        controller.pause().stop().destroy();
        // After destroy the transformer ends the stream: 2 is not delivered and the observer sees
        // completion.
        source.onNext(2);
        observer.assertValues(1).assertComplete();
        // A plain Object gives null instead of a transformer.
        assertNull(LifecycleUtil.create(new Object()));
    }

    @Test
    public void collectionAndObjectHelpersTakeNullAndBadText() {
        List<String> list = new ArrayList<>();
        // null, a -1 index and an empty list each leave the list unchanged, so only a remains.
        ListUtil.add(list, null);
        ListUtil.add(list, "a");
        ListUtil.add(list, -1, "b");
        ListUtil.addAll(list, Collections.<String>emptyList());
        assertEquals(Collections.singletonList("a"), list);
        // Index 1 is past the end of the one-item list and gives null instead of throwing.
        assertNull(ListUtil.get(list, 1));
        assertEquals(0, ListUtil.getSize(null));
        // valueOf(null) gives a list of one element, not an empty list.
        assertEquals(1, ListUtil.valueOf(null).size());

        Map<String, Object> map = new HashMap<>();
        map.put("n", 12);
        map.put("flag", "yes");
        // 12 is stored as an Integer and read back as int, long and String alike.
        assertEquals(12, MapUtil.getInt(map, "n"));
        assertEquals(4, MapUtil.getInt(null, "n", 4));
        assertEquals(12L, MapUtil.getLong(map, "n"));
        assertEquals("12", MapUtil.getString(map, "n"));
        // The default true is used only for a missing key; the text yes reads as false.
        assertFalse(MapUtil.getBoolean(map, "flag", true));
        assertTrue(MapUtil.getBoolean(map, "none", true));
        // Like Event.getInt, unparsable text gives 0 rather than the default 3.0, while null gives
        // the default.
        assertEquals(0.0, ObjectUtil.toDouble("1,5", 3.0), 0);
        assertEquals(1.5f, ObjectUtil.toFloat("1.5"), 0);
        assertEquals(3.0, ObjectUtil.toDouble(null, 3.0), 0);
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void densityConversionsRoundToTheNearestPixel() {
        // hdpi means a density of 1.5: 10 dp or sp is 15 px, and 15 px back is 10.
        assertEquals(15, DensityUtil.dp2px(10));
        assertEquals(10, DensityUtil.px2dp(15));
        assertEquals(15, DensityUtil.sp2px(10));
        assertEquals(10, DensityUtil.px2sp(15));
    }

    @Test
    public void typedArrayHelpersReadLiteralsAndReferences() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "@string/app_name")
                .addAttribute(android.R.attr.hint, "提示")
                .addAttribute(android.R.attr.textColor, "#ff0000")
                .addAttribute(android.R.attr.textSize, "12px")
                .addAttribute(android.R.attr.minHeight, "@color/transparency_bg")
                .build();
        // maxHeight is asked for but never set, so it exercises the defaults.
        int[] wanted = {android.R.attr.text, android.R.attr.hint, android.R.attr.textColor,
                android.R.attr.textSize, android.R.attr.minHeight, android.R.attr.maxHeight};
        // Sorted so index can binary-search it; the TypedArray's indexes follow this sorted order.
        Arrays.sort(wanted);
        TypedArray array = context.obtainStyledAttributes(attrs, wanted);
        // The reference @string/app_name is resolved to the app name's text.
        assertEquals("征兵", TypedArrayUtil.getString(context, array, index(wanted, android.R.attr.text)));
        assertEquals("提示", TypedArrayUtil.getString(context, array, index(wanted, android.R.attr.hint), "x"));
        assertEquals("x", TypedArrayUtil.getString(context, array, index(wanted, android.R.attr.maxHeight), "x"));
        assertEquals(Color.RED, TypedArrayUtil.getColor(context, array, index(wanted, android.R.attr.textColor)));
        // a transparent colour counts as none and gives the default
        assertEquals(Color.BLUE, TypedArrayUtil.getColor(context, array, index(wanted, android.R.attr.minHeight), Color.BLUE));
        // 12px is read as 12 pixels whatever the density.
        assertEquals(12, TypedArrayUtil.getDimension(context, array, index(wanted, android.R.attr.textSize)));
        assertEquals(5, TypedArrayUtil.getDimension(context, array, index(wanted, android.R.attr.maxHeight), 5));
        array.recycle();
    }

    @Test
    public void badgeShowsADotDigitsOrTheTooManyImage() {
        BadgeView badge = new BadgeView(RuntimeEnvironment.getApplication());
        // A count of 5 shows its digits and makes the badge visible.
        badge.show(5);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("5", badge.getText().toString());
        // 150 shows the image drawable on the left with no text, while getCount still gives 150.
        badge.show(150);
        assertEquals("", badge.getText().toString());
        assertNotNull(badge.getCompoundDrawables()[0]);
        assertEquals(150, badge.getCount());
        // Going back to a small count removes that drawable again.
        badge.show(7);
        assertEquals("7", badge.getText().toString());
        assertNull(badge.getCompoundDrawables()[0]);
        // show() with no count sets the count to 0 and shows no text.
        badge.show();
        assertEquals(0, badge.getCount());
        assertEquals("", badge.getText().toString());
        badge.show(0);
        // A count of 0 given to show(int) hides the badge entirely.
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void commentsAdapterBindsNameAndContent() {
        // Gson fills each CommentEntity from the name and content fields.
        List<CommentEntity> comments = new Gson().fromJson(
                "[{\"name\":\"李四\",\"content\":\"很有用\"},{\"name\":\"王五\",\"content\":\"已报名\"}]",
                new TypeToken<List<CommentEntity>>() { }.getType());
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new CommentsAdapter(comments));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(list);
        // A RecyclerView binds holders only during layout, so the parent is measured and laid out
        // at a fixed 480 by 800 before row 1 is looked up.
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 480, 800);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("王五", ((TextView) second.findViewById(R.id.tv_comment_user_name)).getText().toString());
        assertEquals("已报名", ((TextView) second.findViewById(R.id.tv_comment_content)).getText().toString());
    }

    private static int index(int[] sorted, int attr) {
        // The position of attr in the sorted array; a negative result means attr is not there.
        return Arrays.binarySearch(sorted, attr);
    }
}
