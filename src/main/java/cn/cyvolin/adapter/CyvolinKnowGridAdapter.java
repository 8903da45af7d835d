/*
 * Packs a flat list of category names into grid rows of one, two or three cells, choosing each
 * row's cell arrangement by name length, where more than 7 characters counts as long. initData
 * groups the names into ComboBean rows once, at construction. getView inflates a fresh row, shows
 * the arrangement that matches the row's type and name lengths, and gives each cell a click
 * listener that calls clickListen. Every cell built is also kept in textViewList, so a tap can
 * clear the highlight on all cells and highlight only the tapped one. clickBoolean, set at
 * construction, decides whether a tap opens a subcategory page or only records the chosen category
 * id.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.CyvolinKnowActivity;
import cn.cyvolin.app.CyvolinKnowSonActivity;
import cn.cyvolin.beans.ComboBean;
import cn.cyvolin.beans.IdNameBean;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个TextView占满一行height 一行放两个TextView width,一行放三个TextView width
 */
public class CyvolinKnowGridAdapter extends BaseAdapter {
    private final BaseActivity context;
    /**
     * Every cell of every row getView has built, so clearAll can reset highlights across rows;
     * rows are never reused, so each getView call adds eleven entries.
     */
    private ArrayList<TextView> textViewList = new ArrayList<TextView>();
    /**
     * Read only by initData, so changes to this list reach the grid only when initData runs again.
     */
    private List<IdNameBean> data = null;
    private Boolean clickBoolean;// true为打开分类页，false为选择提问分类

    private ArrayList<ComboBean> beanList;// 要展示的东西

    public CyvolinKnowGridAdapter(BaseActivity context, List<IdNameBean> data, Boolean bo) {
        clickBoolean = bo;
        this.context = context;
        this.data = data;
        // Rows are computed once here; getCount and getView read beanList, never data.
        initData();
    }

    /**
     * Walks the names in order and fills slots 1, 2, 3 of the current bean by index, closing the
     * bean as soon as its type is fixed: adding it, resetting index and clearing f. A bean closes
     * after its third name. It closes after its second name if that name is last, if it is longer
     * than 7, or if the first name is longer than 7. It closes after its first name only if that
     * name is last.
     */
    public void initData() {
        if (data != null) {
            beanList = new ArrayList<ComboBean>();
            ComboBean bean = null;
            // index is the slot the next name goes into, 0 to 2; f marks that the current bean is
            // complete.
            int index = 0;

            boolean f = false;

            int count = data.size();
            for (int i = 0; i < count; i++) {
                IdNameBean mode = data.get(i);

                // A name at slot 1 starts a new bean; a non-null last name here becomes a type-1
                // row, and a null name leaves the first slot empty.
                if (index == 0) {
                    // 第一个数
                    bean = new ComboBean();
                    if (mode.getName() != null) {
                        bean.setName1(mode.getName());
                        bean.setId1(mode.getId());
                        if (count == i + 1) {
                            bean.setType(1);
                            f = true;
                        }
                    }
                }

                if (index == 1) {
                    // 第二个数
                    bean.setName2(mode.getName());
                    bean.setId2(mode.getId());
                    if (count == i + 1) {
                        bean.setType(2);
                        f = true;
                    }
                    // Example: "abcdefgh" (8) then "tea" closes a type-2 row at the second name
                    // because the first is long; "tea", "milk", "rice" all stay under 8 and fill a
                    // type-3 row.
                    if (mode.getName() != null && mode.getName().length() > 7) {
                        bean.setType(2);
                        f = true;
                    } else if (mode.getName() != null && mode.getName().length() <= 7 && bean.getName1() != null && bean.getName1().length() > 7) {
                        bean.setType(2);
                        f = true;
                    }
                }
                if (index == 2) {
                    // 第三个数
                    bean.setName3(mode.getName());
                    bean.setId3(mode.getId());
                    // Reached only when neither of the first two names is longer than 7, and it
                    // always closes the row as type 3.
                    bean.setType(3);
                    f = true;
                }
                index++;

                if (f) {
                    beanList.add(bean);
                    index = 0;
                    f = false;
                    bean = null;
                }
            }
            // A bean can still be open here only when the last name started a new bean and was
            // null; it is added as well.
            if (bean != null) {
                beanList.add(bean);
            }
        }
    }

    @Override
    public int getCount() {

        // One list row per ComboBean, not per category.
        return beanList != null ? beanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // Rows combine several categories, so no item or id is reported for a position.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    /**
     * Single-selection highlight: every cell built so far goes back to the gray fill with orange
     * text, then the tapped cell gets the orange fill with white text.
     */
    private void clearAll(TextView view) {
        for (TextView t : textViewList) {
            t.setBackgroundResource(R.drawable.gray_white_round_fill);
            t.setTextColor(context.getResources().getColor(R.color.font_orange));
        }
        view.setBackgroundResource(R.drawable.orange_rounded_fill);
        view.setTextColor(context.getResources().getColor(R.color.font_white));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is ignored and a new row is inflated on each call, so every row starts from
        // the layout's own visibility settings before the switch adjusts them.
        convertView = View.inflate(context, R.layout.view_line_three, null);

        final TextView text1 = (TextView) convertView.findViewById(R.id.text1);
        final TextView text2 = (TextView) convertView.findViewById(R.id.text2);
        final TextView text3 = (TextView) convertView.findViewById(R.id.text3);

        final TextView text21 = (TextView) convertView.findViewById(R.id.text21);
        final TextView text22 = (TextView) convertView.findViewById(R.id.text22);

        final TextView text31 = (TextView) convertView.findViewById(R.id.text31);
        final TextView text32 = (TextView) convertView.findViewById(R.id.text32);

        final TextView text41 = (TextView) convertView.findViewById(R.id.text41);

        final TextView text51 = (TextView) convertView.findViewById(R.id.text51);

        final TextView text61 = (TextView) convertView.findViewById(R.id.text61);
        final TextView text62 = (TextView) convertView.findViewById(R.id.text62);

        LinearLayout ly_first = (LinearLayout) convertView.findViewById(R.id.ly_first);
        LinearLayout ly_second = (LinearLayout) convertView.findViewById(R.id.ly_second);
        LinearLayout ly_third = (LinearLayout) convertView.findViewById(R.id.ly_third);
        LinearLayout ly_four = (LinearLayout) convertView.findViewById(R.id.ly_four);
        LinearLayout ly_five = (LinearLayout) convertView.findViewById(R.id.ly_five);
        LinearLayout ly_six = (LinearLayout) convertView.findViewById(R.id.ly_six);

        // Registers all eleven cells of this row for clearAll.
        textViewList.add(text1);
        textViewList.add(text2);
        textViewList.add(text3);

        textViewList.add(text21);
        textViewList.add(text22);

        textViewList.add(text31);
        textViewList.add(text32);

        textViewList.add(text41);

        textViewList.add(text51);

        textViewList.add(text61);
        textViewList.add(text62);

        final ComboBean bean = beanList.get(position);

        // Type 1 uses the wide cell text41 for a name over 7 characters and text51 otherwise; type
        // 3 uses the three-cell line text1 to text3.
        switch (bean.getType()) {
            case 1:
                if (bean.getName1() != null && bean.getName1().length() > 7) {
                    ly_four.setVisibility(View.VISIBLE);
                    text41.setText(bean.getName1());
                } else {
                    ly_five.setVisibility(View.VISIBLE);
                    text51.setText(bean.getName1());
                }
                break;

            // Type 2: a long first name uses ly_third; otherwise a second name under 8 characters
            // uses ly_six, and a long or null second name uses ly_second. E.g. "tea" with
            // "abcdefghij" (10) lands in ly_second.
            case 2:
                ly_first.setVisibility(View.GONE);
                if (bean.getName1() != null && bean.getName1().length() > 7) {
                    ly_second.setVisibility(View.GONE);
                    ly_third.setVisibility(View.VISIBLE);
                    text31.setText(bean.getName1());
                    text32.setText(bean.getName2());
                } else {
                    if (bean.getName2() != null && bean.getName2().length() < 8) {
                        ly_six.setVisibility(View.VISIBLE);
                        text61.setText(bean.getName1());
                        text62.setText(bean.getName2());
                    } else {
                        ly_second.setVisibility(View.VISIBLE);
                        ly_third.setVisibility(View.GONE);
                        text21.setText(bean.getName1());
                        text22.setText(bean.getName2());
                    }
                }
                break;
            case 3:
                ly_first.setVisibility(View.VISIBLE);
                ly_second.setVisibility(View.GONE);
                ly_third.setVisibility(View.GONE);
                text1.setText(bean.getName1());
                text2.setText(bean.getName2());
                text3.setText(bean.getName3());
                break;
            default:
                break;
        }

        // Each cell passes on the name and id of the slot it displays, then takes the highlight;
        // all eleven cells get listeners, whether shown or not.
        text1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                clickListen(bean.getName1(), bean.getId1());
                clearAll(text1);
            }
        });
        text2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                clickListen(bean.getName2(), bean.getId2());
                clearAll(text2);
            }
        });
        text3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                clickListen(bean.getName3(), bean.getId3());
                clearAll(text3);
            }
        });

        text21.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                clickListen(bean.getName1(), bean.getId1());
                clearAll(text21);
            }
        });
        text22.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                clickListen(bean.getName2(), bean.getId2());
                clearAll(text22);
            }
        });
        text31.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                clickListen(bean.getName1(), bean.getId1());
                clearAll(text31);
            }
        });
        text32.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                clickListen(bean.getName2(), bean.getId2());
                clearAll(text32);
            }
        });
        text41.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                clickListen(bean.getName1(), bean.getId1());
                clearAll(text41);
            }
        });
        text51.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                clickListen(bean.getName1(), bean.getId1());
                clearAll(text51);
            }
        });
        text61.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                clickListen(bean.getName1(), bean.getId1());
                clearAll(text61);
            }
        });
        text62.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                clickListen(bean.getName2(), bean.getId2());
                clearAll(text62);
            }
        });

        return convertView;
    }

    /**
     * When clickBoolean is true, opens the subcategory page with the id and name, then dismisses
     * the dialog. In that case context must be a CyvolinKnowActivity, or the cast fails. When
     * false, only records the id in Constant.KEY_ASK_QUESTION_CATEGORYID for the question being
     * asked.
     */
    protected void clickListen(String name, int id) {
        if (clickBoolean) {
            Intent intent = new Intent();
            intent.putExtra("know_bean_id", id);
            intent.putExtra("know_bean_name", name);
            context.startActivity(CyvolinKnowSonActivity.class, intent);
            ((CyvolinKnowActivity) context).dlgDismiss();
        } else {
            // On this path only the id is kept; the name argument is not used.
            Constant.KEY_ASK_QUESTION_CATEGORYID = id;
        }
    }
}
