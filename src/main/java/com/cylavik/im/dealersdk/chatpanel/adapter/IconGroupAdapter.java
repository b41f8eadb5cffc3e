package com.cylavik.im.dealersdk.chatpanel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylavik.im.dealersdk.R;
import com.cylavik.im.dealersdk.chatpanel.data.IconGroupData;

/**
 * The row of page-group icons under the chat panel's expression pages; the selected group's icon is
 * highlighted.
 */
public class IconGroupAdapter extends BaseQuickAdapter<IconGroupData, BaseViewHolder> {

    public IconGroupAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, IconGroupData item) {
        helper.setImageResource(R.id.group_icon, item.iconRes);
        helper.getView(R.id.group_icon).setSelected(item.selected);
    }
}
