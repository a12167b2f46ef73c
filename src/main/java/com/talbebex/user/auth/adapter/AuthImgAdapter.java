/*
 * Feeds a RecyclerView that shows picked local images followed by one trailing add slot.
 * getItemCount adds one to the list size, and getItemViewType marks only the last position as type
 * 1, the footer. onBindViewHolder then fills either an image row or the footer. Delete and add
 * taps are passed to the ImageItemListener with no change to the list here; the list changes only
 * through setData.
 */
package com.talbebex.user.auth.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.utils.FrescoUtils;

import java.util.List;

public class AuthImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<String> mImgList;
    /**
     * Caller-supplied view used as the add slot; the footer holder wraps it directly instead of
     * inflating a layout.
     */
    private View mFooterView;

    public AuthImgAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (mFooterView != null && viewType == 1) {
            holder = new FooterViewHolder(mFooterView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_img_layout, null);
            holder = new ImgViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            setFooter(holder);
        } else if (getItemViewType(position) == 0) {
            ImgViewHolder imgHolder = (ImgViewHolder) holder;
            setImgListData(imgHolder, position, mImgList);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 images give 4 items, with positions 0 to 2 for images and 3 for the footer. A
        // null list still gives 1, the footer alone.
        return mImgList != null ? mImgList.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? 1 : 0;
    }

    public void setData(List<String> imgList) {
        // Keeps the caller's list itself, so later edits to it appear after the next notify.
        mImgList = imgList;
        notifyDataSetChanged();
    }

    public void setFooterView(View mFooterView) {
        this.mFooterView = mFooterView;
        // The footer is always the last position, so the insert is reported there.
        notifyItemInserted(getItemCount() - 1);
    }

    private void setImgListData(ImgViewHolder imgHolder, final int position, List<String> imgList) {
        if (imgList == null) {
            return;
        }
        String path = "file://" + imgList.get(position);
        FrescoUtils.loadImage(mContext, path, imgHolder.mIvImg);
        imgHolder.mIvDelete.setVisibility(View.VISIBLE);
        // The click reports the position captured at bind time. After a removal, rows must be
        // rebound for the positions to stay right, and setData does this.
        imgHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageItemListener != null) {
                    mImageItemListener.deleteImg(position);
                }
            }
        });
    }

    private void setFooter(RecyclerView.ViewHolder holder) {
        FooterViewHolder footerHolder = (FooterViewHolder) holder;
        // With exactly 4 images the add button is made INVISIBLE and keeps its space; any other
        // count shows it.
        if (mImgList != null && mImgList.size() == 4) {
            footerHolder.mIvFooterImg.setVisibility(View.INVISIBLE);
        } else {
            footerHolder.mIvFooterImg.setVisibility(View.VISIBLE);
        }
        footerHolder.mIvFooterImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageItemListener != null) {
                    mImageItemListener.addImg();
                }
            }
        });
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

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mIvFooterImg;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mIvFooterImg = (SimpleDraweeView) itemView.findViewById(R.id.iv_footer_img);
        }
    }

    /**
     * Receiver of delete and add taps; while it is null, taps are ignored.
     */
    private ImageItemListener mImageItemListener;

    public void setImageClickListener(ImageItemListener imageItemListener) {
        mImageItemListener = imageItemListener;
    }

    public interface ImageItemListener {
        void deleteImg(int position);

        void addImg();
    }
}
