/*
 * Binds a list of question records to rows of a question feed, reusing each row's child views
 * through a ViewHolder kept in the row's tag. getView fills the asker's avatar and name, the
 * reward, the text, a status badge, up to four thumbnails, the time, the category label and the
 * answer count. It also wires the taps: a thumbnail opens the image pager at that picture, the
 * avatar opens the asker's space page, the row opens the question's detail list, and the report
 * link sends a report request. The list given to the constructor is held by reference, and AddData
 * appends to that same list before redrawing.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.BarberSpaceContainerActivity;
import cn.cyvolin.app.ImageViewPagerActivity;
import cn.cyvolin.app.QuestionsListActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.Datum;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.baidu.mobstat.StatService;
import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.List;

/**
 * 问热门
 */
public class CyvolinKnowAdapter extends BaseAdapter {
    /**
     * Same list object the caller passed in; AddData grows it in place, so the caller's list sees
     * appended items too.
     */
    private final List<Datum> data;
    private BaseActivity context;
    /**
     * Thumbnail display options built from the 60x60 default drawable; op below is built from the
     * small head default and is used for avatars.
     */
    private final DisplayImageOptions options;
    private final DisplayImageOptions op;
    private final String[] jobTitle;


    /**
     * Appends a page of items and redraws; a null or empty page returns early, so nothing is
     * redrawn.
     */
    public void AddData(List<Datum> nd) {
        if (nd != null && nd.size() > 0) {
            data.addAll(nd);
        } else
            return;
        this.notifyDataSetChanged();
    }

    public CyvolinKnowAdapter(BaseActivity activity, List<Datum> data) {
        this.context = activity;
        this.data = data;
        options = ImageOptions.getList(R.drawable.default_60x60);
        op = ImageOptions.getList(R.drawable.head_default_small);
        jobTitle = context.getResources().getStringArray(R.array.jobTitles);
    }

    @Override
    public int getCount() {

        // A null list reports zero rows, so the list shows nothing.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The question's server id serves as the row id; with no list the id is 0.
        Datum info = null;
        if (data != null) {
            info = data.get(position);
            return info.getId();
        }
        return 0;
    }

    /**
     * Holds a row's child views after the first inflate, so reused rows skip the findViewById
     * lookups.
     */
    static class ViewHolder {
        TextView userName, time, reward_count, content, label;
        ImageView img, report_img;
        LinearLayout imageView;
        ImageView img1, img2, img3, img4;
        TextView answer_count;
        TextView report_text;
        LinearLayout now_answer;
        LinearLayout reward_countly, label_ly,report_ly;
        ImageView status_image;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // First use of this row: inflate the layout, look up every child once, and store the
        // holder in the row's tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_cyvolin_know_header, null);
            holder = new ViewHolder();
            holder.userName = (TextView) convertView.findViewById(R.id.name);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.imageView = (LinearLayout) convertView.findViewById(R.id.imageView);
            holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
            holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
            holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
            holder.img4 = (ImageView) convertView.findViewById(R.id.img4);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.reward_count = (TextView) convertView.findViewById(R.id.reward_count);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.label = (TextView) convertView.findViewById(R.id.label);
            holder.answer_count = (TextView) convertView.findViewById(R.id.answer_count);
            holder.now_answer = (LinearLayout) convertView.findViewById(R.id.now_answer);
            holder.reward_countly = (LinearLayout) convertView.findViewById(R.id.reward_countly);
            holder.label_ly = (LinearLayout) convertView.findViewById(R.id.label_ly);
            holder.report_ly = (LinearLayout) convertView.findViewById(R.id.report_ly);
            holder.report_img = (ImageView) convertView.findViewById(R.id.report_img);
            holder.report_text = (TextView) convertView.findViewById(R.id.report_text);
            holder.status_image = (ImageView) convertView.findViewById(R.id.status_image);
            convertView.setTag(holder);
        } else {
            // A reused row still shows the previous question's thumbnails; clearing all four slots
            // keeps old pictures off screen while new ones load, and leaves slots beyond this
            // question's image count empty.
            holder = (ViewHolder) convertView.getTag();
            holder.img1.setImageDrawable(null);
            holder.img2.setImageDrawable(null);
            holder.img3.setImageDrawable(null);
            holder.img4.setImageDrawable(null);
        }

        // The listeners below capture this final reference, so each tap acts on the question this
        // row was bound to in this call.
        final Datum info = data.get(position);
        context.getImageLoader().displayImage(info.getAccountInfo().getHeadimg(), holder.img, op);

        holder.userName.setText(Constant.getNameString(info.getAccountInfo().getUserName()));
        Constant.setUserTypeImage(info.getAccountInfo().getUserType(), holder.userName);
        // A reward of 0 hides the whole reward block; any other value is shown as plain digits,
        // e.g. 20 becomes "20".
        if (info.getReward()==0) {
            holder.reward_countly.setVisibility(View.GONE);
        }else {
            holder.reward_countly.setVisibility(View.VISIBLE);
            holder.reward_count.setText(info.getReward() + "");
        }
        holder.content.setText(info.getContent());

        // Only the badge's visibility and drawable change here; status 0 removes the badge from
        // the layout.
        switch (info.getStatus()) {
            case 0:
                // 提问
                holder.status_image.setVisibility(View.GONE);
                break;
            case 1:
                // 采纳
                holder.status_image.setVisibility(View.VISIBLE);
                holder.status_image.setImageResource(R.drawable.question_adop);
                break;
            case 2:
                // 关闭
                holder.status_image.setVisibility(View.VISIBLE);
                holder.status_image.setImageResource(R.drawable.question_close);
                break;

            default:
                break;
        }

        // With no images the whole strip is hidden; otherwise slot n is filled only when the list
        // holds more than n images, so 2 images fill img1 and img2 and leave img3 and img4 blank
        // from the clearing above.
        if (info.getImages().size() == 0) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            if (info.getImages().size() > 0) {
                // The "!square150" suffix is added only to the thumbnail request; the pager below
                // receives the URLs without it.
                context.getImageLoader().displayImage(info.getImages().get(0) + "!square150", holder.img1, options);
                holder.img1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The pager gets every image of the question plus the tapped slot's index,
                        // so it opens on this picture and can move to the others.
                        String arr[] = info.getImages().toArray(new String[info.getImages().size()]);
                        intent.putExtra("img_list", arr);
                        intent.putExtra("key_index", 0);
                        context.startActivity(ImageViewPagerActivity.class,
                                intent);
                    }
                });
            } else {
                holder.img1.setOnClickListener(null);
            }

            if (info.getImages().size() > 1) {
                context.getImageLoader().displayImage(info.getImages().get(1) + "!square150", holder.img2, options);
                holder.img2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        String arr[] = info.getImages().toArray(new String[info.getImages().size()]);
                        intent.putExtra("img_list", arr);
                        intent.putExtra("key_index", 1);
                        context.startActivity(ImageViewPagerActivity.class,
                                intent);
                    }
                });
            } else {
                // A slot with no image drops its listener, so a reused row cannot open the
                // previous question's pictures.
                holder.img2.setOnClickListener(null);
            }
            if (info.getImages().size() > 2) {
                context.getImageLoader().displayImage(info.getImages().get(2) + "!square150", holder.img3, options);
                holder.img3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        String arr[] = info.getImages().toArray(new String[info.getImages().size()]);
                        intent.putExtra("img_list", arr);
                        intent.putExtra("key_index", 2);
                        context.startActivity(ImageViewPagerActivity.class,
                                intent);
                    }
                });
            } else {
                holder.img3.setOnClickListener(null);
            }

            if (info.getImages().size() > 3) {
                context.getImageLoader().displayImage(info.getImages().get(3) + "!square150", holder.img4, options);
                holder.img4.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        String arr[] = info.getImages().toArray(new String[info.getImages().size()]);
                        intent.putExtra("img_list", arr);
                        intent.putExtra("key_index", 3);
                        context.startActivity(ImageViewPagerActivity.class,
                                intent);
                    }
                });
            } else {
                holder.img4.setOnClickListener(null);
            }

        }
        holder.time.setText(Constant.getTime(info.getCreateTime()));
        // The label block shows only when the question has a category whose name is not the empty
        // string.
        if (info.getCategory() == null || "".equals(info.getCategory().getName())) {
            holder.label_ly.setVisibility(View.GONE);
        }else {
            holder.label_ly.setVisibility(View.VISIBLE);
            holder.label.setText(info.getCategory().getName());
        }
        // Answer count followed by the fixed suffix, e.g. 5 gives "5人回答".
        holder.answer_count.setText(info.getAnswerCount() + "人回答");
        // The report icon stays hidden; only the text link is offered.
        holder.report_img.setVisibility(View.GONE);
        // The link shows again only when the row is reused for another question; a new layout
        // of the same row keeps a report's hiding.
        if (holder.report_text.getTag() != info) {
            holder.report_text.setVisibility(View.VISIBLE);
            // The tag records which question the link now belongs to, so the report callback can
            // check that the row was not reused in the meantime.
            holder.report_text.setTag(info);
        }
        // The anonymous callback needs a final reference to reach this row's views when the
        // request returns.
        final ViewHolder finalHolder = holder;
        holder.report_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the report for this question's id with the fixed argument 1; the callback
                // runs later, possibly after this row shows another question.
                RemoteService.getInstance().ReportKnow(context, new RequestCallback() {
                    @Override
                    public void onSuccess(Object result) {

                        final DataBaseBean mdbb = (DataBaseBean) result;
                        // Result 0 counts as success; both outcomes show the server's message, but
                        // only success hides the link.
                        if (mdbb.getResult() == 0) {
                            // Hides the link only if the row still shows the reported question;
                            // after reuse the tag points at another question and its link stays
                            // visible.
                            if (finalHolder.report_text.getTag() == info) {
                                finalHolder.report_text.setVisibility(View.GONE);
                            }
                            Constant.makeToast(context,mdbb.getMessage());
                        } else {
                            Constant.makeToast(context,mdbb.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On a failed request the generic network-error text is shown and the link
                        // stays visible.
                        Constant.makeToast(context,context.getString(R.string.net_error));
                    }
                }, info.getId(), 1);
            }
        });

        holder.img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the asker's space page, keyed by their user id.
                intent.putExtra("user_id", info.getAccountInfo().getUserID());
                context.startActivity(BarberSpaceContainerActivity.class, intent);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Logs a statistics event labelled with the question id before opening that
                // question's detail list under question_id.
                StatService.onEvent(context, "ID_QUESTION_CLICK", info.getId() + "");
                Intent intent = new Intent();
                intent.putExtra("question_id", info.getId());
                context.startActivity(QuestionsListActivity.class,
                        intent);
            }
        });

        return convertView;
    }
}
