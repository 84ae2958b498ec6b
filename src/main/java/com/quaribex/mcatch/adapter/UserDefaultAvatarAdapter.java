/*
 * Drives an ExpandableListView of default avatars. Each group is one DefaultAvatarEntity from the
 * map, and each group has one child row that holds a horizontal RecyclerView of that entity's
 * avatars. Group headers show a label and an arrow that reflects whether the group is expanded.
 * Child rows build a new DefaultAvatarAdapter every time they are bound. Tapping an avatar stores
 * it in CatchCache.userDefaultAvatarBean and posts it as a sticky EventBus event, which is how the
 * choice leaves this adapter.
 */
package com.quaribex.mcatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribenex.base.common.EventConfig;
import com.bribenex.base.widgets.recyclerview.SpaceLeftItemDecoration;
import com.quaribex.mcatch.Constants.CatchCache;
import com.quaribex.mcatch.R;
import com.quaribex.mcatch.data.protocal.bean.UserDefaultAvatarBean;
import com.quaribex.mcatch.data.protocal.entity.DefaultAvatarEntity;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class UserDefaultAvatarAdapter extends BaseExpandableListAdapter {
    private DefaultAvatarAdapter defaultAvatarAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Looked up by key, not by insertion order, so keys must run from 0 to size minus one for
     * every group position to find its entity.
     */
    private LinkedHashMap<Integer, DefaultAvatarEntity> avatars;
    /**
     * A single instance is shared by all child rows, which lets getChildView remove it before
     * adding it again.
     */
    private SpaceLeftItemDecoration spaceLeftItemDecoration;

    public UserDefaultAvatarAdapter(Context context, LinkedHashMap<Integer, DefaultAvatarEntity> avatars) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.avatars = avatars;
        spaceLeftItemDecoration = new SpaceLeftItemDecoration(context.getResources().getDimensionPixelOffset(R.dimen.avatar_badge_margin));
    }

    /**
     * 获取组的个数
     */
    @Override
    public int getGroupCount() {
        return avatars.size();
    }

    /**
     * 获取指定组中的数据
     */
    @Override
    public Object getGroup(int groupPosition) {
        // The int position is autoboxed to an Integer key; a key that is not in the map returns
        // null.
        return avatars.get(groupPosition);
    }

    /**
     * 获取指定组中的指定子元素数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the constant 1 for every child; child rows read their data straight from avatars
        // instead.
        return 1;
    }

    /**
     * 获取显示指定组的视图对象
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AvatarGroupHolder groupHolder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the layout params on the layout's root are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_default_avatar_parent, null);
            groupHolder = new AvatarGroupHolder(convertView);
            convertView.setTag(groupHolder);
        } else
            groupHolder = (AvatarGroupHolder) convertView.getTag();

        // Only key 0 is labeled as boys and every other position as girls, so the entity stored
        // under key 0 must be the boys' set.
        if (groupPosition == 0)
            groupHolder.sexTv.setText("Boys avatars");
        else
            groupHolder.sexTv.setText("Girls avatars");

        if (isExpanded) {
            groupHolder.mMarkTv.setImageResource(R.mipmap.icon_downarrow);
        } else
            groupHolder.mMarkTv.setImageResource(R.mipmap.icon_arrow);
        return convertView;
    }

    /**
     * 获取一个视图对象，显示指定组中的指定子元素数据。
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        AvatarChildHolder childHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_default_avatar_child, null);
            childHolder = new AvatarChildHolder(convertView);
            convertView.setTag(childHolder);
        } else
            childHolder = (AvatarChildHolder) convertView.getTag();

        // Uses the same keyed lookup as getGroup, so the key must exist for avatarEntity to be
        // usable below.
        DefaultAvatarEntity avatarEntity = avatars.get(groupPosition);

        defaultAvatarAdapter = new DefaultAvatarAdapter(avatarEntity.getAvatars());
        defaultAvatarAdapter.setOnItemChildClickListener((adapter, view, position) -> {

        });

        // A new layout manager is created on every bind because a LayoutManager can be attached to
        // only one RecyclerView at a time.
        mLinearLayoutManager =new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        childHolder.avatarRv.setLayoutManager(mLinearLayoutManager);
        // Removing the decoration first stops a recycled row from gaining another copy of the
        // spacing each time it is rebound.
        childHolder.avatarRv.removeItemDecoration(spaceLeftItemDecoration);
        childHolder.avatarRv.addItemDecoration(spaceLeftItemDecoration);
        childHolder.avatarRv.setAdapter(defaultAvatarAdapter);

        // The item at the tapped position must be a UserDefaultAvatarBean, or the cast throws; the
        // bean is cached first and then posted as a sticky event, so subscribers that register
        // later still receive it.
        defaultAvatarAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CatchCache.userDefaultAvatarBean = (UserDefaultAvatarBean) avatarEntity.getAvatars().get(position);
            UserDefaultAvatarBean bean = (UserDefaultAvatarBean) avatarEntity.getAvatars().get(position);
            EventBus.getDefault().postSticky(new EventConfig(29, bean));
        });

        return convertView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child returns id 0, which fits hasStableIds returning false.
        return 0;
    }

    /**
     * 获取指定组中的子元素个数
     */
    @Override
    public int getChildrenCount(int i) {
        // Every group has exactly one child: the row that holds its avatar strip.
        return 1;
    }

    /**
     * 获取指定组的ID, 这个组ID必须是唯一的
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 组和子元素是否持有稳定的ID,也就是底层数据的改变不会影响到它们，返回true 可以省了重新["查询"]的步骤，用来优化
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 设置子列表是否可选中
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    public static class AvatarChildHolder {
        public RecyclerView avatarRv;

        public AvatarChildHolder(View itemView) {
            avatarRv = itemView.findViewById(R.id.mAvatarRv);
        }
    }

    public static class AvatarGroupHolder {
        public TextView sexTv;
        public ImageView mMarkTv;

        public AvatarGroupHolder(View itemView) {
            sexTv = itemView.findViewById(R.id.mSexTv);
            mMarkTv = itemView.findViewById(R.id.mMarkTv);
        }
    }
}
