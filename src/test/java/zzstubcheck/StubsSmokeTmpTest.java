package zzstubcheck;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.imkit.widget.provider.TextMessageItemProvider;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StubsSmokeTmpTest {

    static class A extends BaseQuickAdapter<String, BaseViewHolder> {
        A() { super(android.R.layout.simple_list_item_1); }
        @Override protected void convert(BaseViewHolder helper, String item) {
            helper.setText(android.R.id.text1, item).addOnClickListener(android.R.id.text1);
        }
    }

    @Test
    public void all() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);

        // BRVAH
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        A a = new A();
        List<String> data = new ArrayList<>();
        final AtomicReference<String> clicked = new AtomicReference<>();
        a.setOnItemChildClickListener((ad, v, pos) -> clicked.set((String) ad.getData().get(pos)));
        TextView empty = new TextView(activity); empty.setText("EMPTY");
        a.setEmptyView(empty);
        rv.setAdapter(a);
        root.addView(rv, new FrameLayout.LayoutParams(600, 800));
        rv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 600, 800);
        assertEquals(1, a.getItemCount());
        a.setNewData(data);
        a.addData("one"); a.addData(Arrays.asList("two", "three")); a.addData(0, "zero");
        rv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 600, 800);
        assertEquals(4, rv.getChildCount());
        assertEquals("zero", ((TextView) rv.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        rv.getChildAt(2).findViewById(android.R.id.text1).performClick();
        assertEquals("two", clicked.get());
        assertSame(data, a.getData());

        // TagFlowLayout
        TagFlowLayout tfl = new TagFlowLayout(activity);
        final List<String> tags = new ArrayList<>(Arrays.asList("a", "b", "c"));
        final List<Integer> selectedCalls = new ArrayList<>();
        TagAdapter<String> ta = new TagAdapter<String>(tags) {
            @Override public View getView(FlowLayout parent, int position, String s) {
                TextView t = new TextView(parent.getContext()); t.setText(s); return t;
            }
            @Override public void onSelected(int position, View view) { selectedCalls.add(position); }
        };
        tfl.setAdapter(ta);
        tfl.setMaxSelectCount(1);
        final AtomicReference<Set<Integer>> sel = new AtomicReference<>();
        tfl.setOnSelectListener(s -> sel.set(s));
        tfl.getChildAt(1).performClick();
        tfl.getChildAt(2).performClick();
        assertEquals(1, sel.get().size());
        assertTrue(sel.get().contains(2));
        ta.setSelectedList(0);
        assertTrue(tfl.getSelectedList().contains(0));
        assertEquals(3, tfl.getChildCount());

        // SmartRefreshLayout
        SmartRefreshLayout srl = new SmartRefreshLayout(activity);
        srl.addView(new TextView(activity));
        final int[] counts = new int[2];
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override public void onRefresh(RefreshLayout r) { counts[0]++; }
            @Override public void onLoadMore(RefreshLayout r) { counts[1]++; }
        });
        root.addView(srl, new FrameLayout.LayoutParams(600, 400));
        assertTrue(srl.autoRefresh());
        ShadowLooper.idleMainLooper();
        assertEquals(1, counts[0]);
        assertFalse(srl.autoRefresh());
        srl.finishRefresh();
        assertTrue(srl.autoRefresh());
        ShadowLooper.idleMainLooper();
        assertEquals(2, counts[0]);
        srl.finishRefresh();

        // RangeSeekBar
        RangeSeekBar rsb = new RangeSeekBar(activity);
        final float[] vals = new float[2];
        rsb.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override public void onRangeChanged(RangeSeekBar view, float l, float r, boolean u) { vals[0] = l; vals[1] = r; }
            @Override public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {}
            @Override public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {}
        });
        rsb.setRange(18f, 88f);
        rsb.setProgress(20f, 100f);
        assertEquals(20f, vals[0], 0.01); assertEquals(88f, vals[1], 0.01);

        // RxPermissions
        RxPermissions rx = new RxPermissions(activity);
        assertFalse(rx.isGranted(android.Manifest.permission.CAMERA));
        final List<Boolean> answers = new ArrayList<>();
        rx.request(android.Manifest.permission.CAMERA).subscribe(answers::add);
        ShadowLooper.idleMainLooper();
        System.out.println("requested: " + Shadows.shadowOf(activity).getLastRequestedPermission());
        Shadows.shadowOf((Application) activity.getApplicationContext()).grantPermissions(android.Manifest.permission.CAMERA);
        rx.request(android.Manifest.permission.CAMERA).subscribe(answers::add);
        assertEquals(Arrays.asList(true), answers);

        // Rong
        final AtomicReference<String> uid = new AtomicReference<>();
        final List<Integer> statuses = new ArrayList<>();
        RongIM.init(activity, "key");
        RongIM.registerMessageTemplate(new TextMessageItemProvider());
        RongIM.setConnectionStatusListener(s -> statuses.add(s.getValue()));
        RongIM.connect("im-42-abcdef", new RongIMClient.ConnectCallback() {
            @Override public void onSuccess(String userId) { uid.set(userId); }
            @Override public void onError(RongIMClient.ConnectionErrorCode e) { uid.set("ERR" + e); }
            @Override public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus s) {}
        });
        ShadowLooper.idleMainLooper();
        assertEquals("42", uid.get());
        assertEquals("42", RongIMClient.getInstance().getCurrentUserId());
        assertEquals(Arrays.asList(1, 0), statuses);
        RongIM.connect("bogus", new RongIMClient.ConnectCallback() {
            @Override public void onSuccess(String userId) { uid.set(userId); }
            @Override public void onError(RongIMClient.ConnectionErrorCode e) { uid.set("ERR" + e); }
            @Override public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus s) {}
        });
        ShadowLooper.idleMainLooper();
        assertEquals("ERRTOKEN_INCORRECT", uid.get());
        TextMessageItemProvider p = (TextMessageItemProvider) RongIM.getMessageTemplate(TextMessage.class);
        View v = p.newView(activity, root);
        p.bindView(v, 0, TextMessage.obtain("hi"), UIMessage.obtain(Message.obtain("7", Conversation.ConversationType.PRIVATE, TextMessage.obtain("hi"))));
        assertEquals("hi", ((TextView) v.findViewById(android.R.id.text1)).getText().toString());
    }
}
