/*
 * Flattens an article detail into one list. Every photo comes first, then one function row
 * (praise, comment, share, menu) when an article is set, then every comment. getItemViewType maps
 * a position to its section by counting photos and the optional article row, and getView inflates
 * or reuses the matching holder. Photo and comment positions become indexes into their own lists
 * by subtracting the rows before them. Function buttons report to one listener with a code per
 * button, and comment holders share the reply listener and a like-animation callback that redraws
 * the list.
 */
package com.talbebex.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.circle.holder.ArticleFunctionHolder;
import com.talbebex.circle.holder.ArticlePhotoHolder;
import com.talbebex.circle.model.ArticleItem;
import com.talbebex.circle.model.PhotoItem;
import com.talbebex.detail.LikeAnimEndListener;
import com.talbebex.detail.ReplyClickListener;
import com.talbebex.detail.holder.CommentViewHolder;
import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailAdapter extends BaseAdapter {

    /**
     * Filled only through setArticleItem; calling it twice appends the same photos again.
     */
    private List<PhotoItem> photoItems = new ArrayList<>();
    /**
     * Order here is display order among the comment rows.
     */
    private List<CommendItemInfo> commendItemInfos = new ArrayList<>();

    private Context mContext;
    private ArticleItem item;
    private String rText;
    private functionActionListener fListener;
    private ReplyClickListener replyClickListener;
    public ArticleDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setFunctionListener(functionActionListener listener){
        fListener = listener;
    }

    public void setReplyClickListener(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    private void addPhotos(List<PhotoItem> photos){
        photoItems.addAll(photos);
    }

    /**
     * Appends and refreshes the list. Since clearComment does not notify, a following addComments
     * call is what redraws after a reload.
     */
    public void addComments(List<CommendItemInfo> comments){
        commendItemInfos.addAll(comments);
        notifyDataSetChanged();
    }

    //增加一条评论时
    public void addComment(int position, CommendItemInfo comment){
        commendItemInfos.add(position, comment);
        notifyDataSetChanged();
    }

    /**
     * item must not be null, since item.photos is read right away.
     */
    public void setArticleItem(ArticleItem item){
        this.item = item;
        if(item.photos != null && !item.photos.isEmpty()){
            addPhotos(item.photos);
        }
        notifyDataSetChanged();
    }


    public List<PhotoItem> getPhotoItems() {
        return photoItems;
    }


    public int getCommentCount() {
        return commendItemInfos.size();
    }

    @Override
    public int getCount() {
        // Example: 3 photos, an article and 5 comments give 3 + 1 + 5 = 9 rows; with no article
        // the function row is dropped and it is 8.
        return photoItems.size() + commendItemInfos.size() + (item == null ? 0 : 1);
    }

    /**
     * Does not call notifyDataSetChanged, so the old rows stay on screen until the next notify.
     */
    public void clearComment(){
        commendItemInfos.clear();
    }

    /**
     * Returns null here and id 0 below for every row; row data has to come from the adapter's own
     * lists.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Type 1 is a photo, 2 the function row, 3 a comment. A recycled convertView may belong to
        // another section, so each helper checks the tag's holder type before reusing it.
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                convertView = checkAndCreatePhoto(position, convertView, parent);
                break;
            case 2:
                convertView = checkAndCreateFunction(convertView, parent);
                break;
            case 3:
                convertView = checkAndCreateComment(position, convertView, parent);
                break;
        }
        return convertView;
    }

    private View checkAndCreatePhoto(int position, View convertView, ViewGroup parent){
        ArticlePhotoHolder aPhotoHolder;
        // Any other holder type, or no tag, means a fresh inflate and bind.
        if(convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ArticlePhotoHolder){
            aPhotoHolder = (ArticlePhotoHolder) convertView.getTag();
        }else{
            aPhotoHolder = new ArticlePhotoHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.article_detail_adapter_photo_layout,
                    parent, false);
            ButterKnife.bind(aPhotoHolder, convertView);
            convertView.setTag(aPhotoHolder);
        }
        // Photos occupy the first rows, so the list position is the photo index directly.
        PhotoItem photoItem = photoItems.get(position);
        if(photoItem != null){
            // The image spans the screen width less 20dp, and its height comes from
            // getReSizeHeight using that width and the photo's own width and height.
            int width = AppConstance.SCREEN_WIDTH - DisplayUtil.dipToPixels(mContext, 20);
            int defalutWidth = MessageFormatUtils.getInteger(photoItem.width);
            int defalutHeight = MessageFormatUtils.getInteger(photoItem.height);
            int height = DisplayUtil.getReSizeHeight(width, defalutWidth, defalutHeight);
            // Set on every bind because a reused view keeps the previous photo's size otherwise.
            aPhotoHolder.img.getLayoutParams().width = width;
            aPhotoHolder.img.getLayoutParams().height = height;
            FrescoUtils.loadImage(mContext, photoItem.origin, R.mipmap.img_banner_default, aPhotoHolder.img);
        }
        return convertView;
    }

    private View checkAndCreateFunction(View convertView, ViewGroup parent){
        ArticleFunctionHolder holder;
        if(convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ArticleFunctionHolder){
            holder = (ArticleFunctionHolder) convertView.getTag();
        }else{

            convertView = LayoutInflater.from(mContext).inflate(R.layout.article_detail_function_layout, parent, false);
            holder = new ArticleFunctionHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        }
        holder.onBindHolder(mContext, parent, convertView, -1, item);
        // Listeners are reset on each bind. The codes are 1 praise, 2 comment, 3 share and 4 menu,
        // and taps are ignored while no function listener is set.
        holder.tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fListener != null){
                    fListener.functionClick(1);
                }
            }
        });
        holder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fListener != null){
                    fListener.functionClick(3);
                }
            }
        });

        holder.btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fListener != null){
                    fListener.functionClick(4);
                }
            }
        });
        holder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fListener != null){
                    fListener.functionClick(2);
                }
            }
        });
        return convertView;
    }

    private View checkAndCreateComment(int position, View convertView, ViewGroup parent){

        CommentViewHolder holder;
        if(convertView != null && convertView.getTag() != null && convertView.getTag() instanceof CommentViewHolder){
            holder = (CommentViewHolder) convertView.getTag();
        }else{
            convertView = LayoutInflater.from(mContext).inflate(R.layout.detail_adapter_reply_layout,
                    parent, false);
            holder = new CommentViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        }
        // Example: with 2 photos and an article, position 5 gives 5 - 2 - 1 = comment index 2.
        int index = item == null ? 0 : 1;
        int realPostion = position - photoItems.size() - index;
        // A reused holder gets these settings again on every bind, before onBindHolder runs.
        holder.setR(rText);
        holder.setReplyClickListener(replyClickListener);
        // When a like animation ends, the whole list is redrawn.
        holder.setLikeAnimEndListener(new LikeAnimEndListener() {
            @Override
            public void endListener() {
                notifyDataSetChanged();
            }
        });
        CommendItemInfo itemInfo = commendItemInfos.get(realPostion);
        // The full list position, not the comment index, is handed to the holder.
        holder.onBindHolder(mContext, parent, convertView, position, itemInfo);
        // The divider line is hidden only on the first comment.
        holder.line.setVisibility(realPostion == 0 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }



    @Override
    public int getItemViewType(int position) {
        // Example: with 2 photos and an article, positions 0 and 1 are photos, 2 is the function
        // row, and 3 onward are comments.
        int i = 1;
        int photoCount = photoItems.size();
        int itemIndex = item == null ? 0 : 1;
        if(position < photoCount){
            return  1;
        }else if(position <photoCount + itemIndex){
            i = 2;
        }else {
            i = 3;
        }

        return i;
    }

    /**
     * Receives the function row's click codes listed in checkAndCreateFunction.
     */
    public interface functionActionListener{
        void functionClick(int type);
    }
}
