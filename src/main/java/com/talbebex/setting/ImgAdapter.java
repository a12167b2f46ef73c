/*
 * Shows picked image files in a RecyclerView followed by one footer slot holding an add button.
 * The item count is the list size plus one; the last position is view type 1, the footer, and
 * every other position is type 0, an image. Taps are not handled here: the delete icon and the
 * footer button each post a HashMap with an action key to the default EventBus, and the list
 * changes only when setData is called again.
 */
package com.talbebex.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.utils.FrescoUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is held by reference, not copied, and a null list leaves only the footer slot.
     */
    private List<File> mImgList;

    private View mFooterView;

    private Context mContext;

    public ImgAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type 1 becomes a footer holder only once setFooterView has supplied a view.
        if (mFooterView != null && viewType == 1) {
            return new FooterViewHolder(mFooterView);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R
                .layout.upload_img_item, null);
        return new ImgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            setFooter(holder);
        } else if (getItemViewType(position) == 0) {
            ImgViewHolder imgHolder = (ImgViewHolder) holder;
            setImgListData(imgHolder, position, mImgList);
        }
    }

    @Override
    public int getItemCount() {
        // Example: three files give a count of 4, with positions 0 to 2 as images and 3 as the
        // footer; a null list gives 1.
        return mImgList != null ? mImgList.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == getItemCount() - 1) ? 1 : 0;
    }

    public void setData(List<File> imgList) {
        mImgList = imgList;
        // A full refresh makes every image holder rebind and get a click listener carrying its
        // current position.
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    private void setImgListData(ImgViewHolder viewHolder, final int position, List<File> imgList) {
        if (null != imgList) {
            String imgUrl = "file://" + imgList.get(position).getPath();
            FrescoUtils.loadImage(mContext, imgUrl, viewHolder.mIvImg);
            viewHolder.mIvDelete.setVisibility(View.VISIBLE);
            viewHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("action", "item_delete");
                    // The position captured at bind time is sent as a string, so subscribers must
                    // parse it, and later items carry current positions only after a rebind.
                    param.put("position", String.valueOf(position));
                    EventBus.getDefault().post(param);
                }
            });
        }
    }

    public class ImgViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mIvImg;
        private ImageView mIvDelete;

        public ImgViewHolder(View itemView) {
            super(itemView);
            mIvImg = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            mIvDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    private void setFooter(RecyclerView.ViewHolder holder) {
        FooterViewHolder footerHolder = (FooterViewHolder) holder;
        // hide the add button once five images are picked
        if (null != mImgList && mImgList.size() == 5) {
            // INVISIBLE rather than GONE keeps the footer's space in the layout.
            footerHolder.mIvFooterImg.setVisibility(View.INVISIBLE);
        } else {
            footerHolder.mIvFooterImg.setVisibility(View.VISIBLE);
        }
        footerHolder.mIvFooterImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> param = new HashMap<String, String>();
                // Only the action key is sent; unlike item_delete there is no position.
                param.put("action", "footer_click");
                EventBus.getDefault().post(param);
            }
        });
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mIvFooterImg;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mIvFooterImg = (SimpleDraweeView) itemView.findViewById(R.id.iv_footer_img);
        }
    }
}
