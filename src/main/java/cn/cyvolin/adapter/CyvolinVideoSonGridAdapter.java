/*
 * Groups a flat list of news categories into rows of one, two or three labels and shows them in a
 * grid of tappable labels. The constructor runs initData, which walks data once and packs items
 * into ComboBean rows. Each row's type (1, 2 or 3) records how many labels it holds, and a row
 * closes early when a name is longer than seven characters. getView picks a layout group from the
 * row type and name lengths. Every label forwards its name and id to the hosting
 * CyvolinVideoSonActivity through clickListen, and clearAll then restyles the labels so only the
 * tapped one looks selected.
 */
package cn.cyvolin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.CyvolinVideoSonActivity;
import cn.cyvolin.beans.ComboBean;
import cn.cyvolin.beans.NewsCategoryBean;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CyvolinVideoSonGridAdapter extends BaseAdapter {

    private final BaseActivity context;
    private List<NewsCategoryBean> data = null;
    /**
     * Collects every label TextView that getView has created, across all rows and all calls, so
     * clearAll can restyle them together; nothing removes entries, and it grows by eleven on each
     * getView call.
     */
    private ArrayList<TextView> textViewList = new ArrayList<TextView>();
    /**
     * Rows built by initData; stays null when data is null, in which case getCount reports 0, and
     * is empty when data is empty.
     */
    private ArrayList<ComboBean> beanList;
    private Boolean clickBoolean;

    public CyvolinVideoSonGridAdapter(BaseActivity context, List<NewsCategoryBean> data) {
        super();
        this.context = context;
        this.data = data;
        initData();
    }

    /**
     * Rebuilds beanList from data: pos is the slot (0, 1 or 2) the next item fills, and flag marks
     * the current row as finished. Trace with the names Sports, Entertainment News and Music:
     * Sports opens a row in slot 0; Entertainment News fills slot 1 and, being longer than
     * MAX_LENGTH, closes the row as type 2; Music opens a new row and, as the last item, closes it
     * as type 1. Three short names instead fill all three slots and close as type 3.
     */
    public void initData() {
        if (data != null) {
            beanList = new ArrayList<ComboBean>();
            int pos = 0;
            boolean flag = false;
            final int MAX_LENGTH = 7;
            ComboBean comboBean = null;
            int dataSize = data.size();
            for (int i = 0; i < dataSize; i++) {
                NewsCategoryBean b = data.get(i);
                // A null name still opens a row but leaves name1 unset, so the row cannot close
                // here and goes on to slot 1.
                if (pos == 0) {
                    comboBean = new ComboBean();
                    if (b.getName() != null) {
                        comboBean.setName1(b.getName());
                        comboBean.setId1(b.getNewsCategoryID());
                        if (dataSize == i + 1) {
                            comboBean.setType(1);
                            flag = true;
                        }
                    }
                }
                // Slot 1 closes the row as type 2 when either name exceeds MAX_LENGTH or this is
                // the last item; with two short names and items still left, the row carries on to
                // slot 2. A null second name closes nothing here.
                if (pos == 1) {
                    comboBean.setName2(b.getName());
                    comboBean.setId2(b.getNewsCategoryID());
                    if (b.getName() != null && b.getName().length() > MAX_LENGTH) {
                        comboBean.setType(2);
                        flag = true;
                    } else if (b.getName() != null && b.getName().length() <= MAX_LENGTH) {
                        if (comboBean.getName1() != null && comboBean.getName1().length() > MAX_LENGTH) {
                            comboBean.setType(2);
                            flag = true;
                        } else if (dataSize == i + 1) {
                            comboBean.setType(2);
                            flag = true;
                        }
                    }
                }
                // A third item closes the row as type 3 whatever its name length.
                if (pos == 2) {
                    comboBean.setName3(b.getName());
                    comboBean.setId3(b.getNewsCategoryID());
                    comboBean.setType(3);
                    flag = true;
                }
                pos++;
                // Setting comboBean back to null after adding the row lets the check after the
                // loop tell whether a row is still open.
                if (flag) {
                    beanList.add(comboBean);
                    comboBean = null;
                    flag = false;
                    pos = 0;
                }
            }
            // Keeps a row the loop never closed, such as one whose last item had a null name. Such
            // a row holds at most name1, so it is given type 1 here.
            if (comboBean != null) {
                comboBean.setType(1);
                beanList.add(comboBean);
            }
        }
    }

    @Override
    public int getCount() {
        return beanList != null ? beanList.size() : 0;
    }

    /**
     * Returns null here and 0 from getItemId for every position, so rows cannot be looked up
     * through the adapter; the row data lives only in beanList.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Paints every collected label with the unselected background and orange text, then paints
     * text as selected, so only the label tapped last stands out across all rows built so far.
     */
    private void clearAll(TextView text) {
        for (TextView t : textViewList) {
            t.setBackgroundResource(R.drawable.gray_white_round_fill);
            t.setTextColor(context.getResources().getColor(R.color.font_orange));
        }
        text.setBackgroundResource(R.drawable.orange_rounded_fill);
        text.setTextColor(context.getResources().getColor(R.color.font_white));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh view is inflated on each call and convertView is not reused, so the visibility
        // and listeners set below begin from the layout as inflated.
        View view = View.inflate(context, R.layout.view_line_three, null);

        final TextView text1 = (TextView) view.findViewById(R.id.text1);
        final TextView text2 = (TextView) view.findViewById(R.id.text2);
        final TextView text3 = (TextView) view.findViewById(R.id.text3);

        final TextView text21 = (TextView) view.findViewById(R.id.text21);
        final TextView text22 = (TextView) view.findViewById(R.id.text22);

        final TextView text31 = (TextView) view.findViewById(R.id.text31);
        final TextView text32 = (TextView) view.findViewById(R.id.text32);

        final TextView text41 = (TextView) view.findViewById(R.id.text41);
        final TextView text51 = (TextView) view.findViewById(R.id.text51);

        final TextView text61 = (TextView) view.findViewById(R.id.text61);
        final TextView text62 = (TextView) view.findViewById(R.id.text62);

        LinearLayout ly_first = (LinearLayout) view.findViewById(R.id.ly_first);
        LinearLayout ly_second = (LinearLayout) view.findViewById(R.id.ly_second);
        LinearLayout ly_third = (LinearLayout) view.findViewById(R.id.ly_third);
        LinearLayout ly_four = (LinearLayout) view.findViewById(R.id.ly_four);
        LinearLayout ly_five = (LinearLayout) view.findViewById(R.id.ly_five);
        LinearLayout ly_six = (LinearLayout) view.findViewById(R.id.ly_six);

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

        // The switch shows one layout group per row type; any type other than 1, 2 or 3 leaves the
        // layout as inflated.
        final ComboBean bean = beanList.get(position);
        switch (bean.getType()) {
            case 1:
                // A single name longer than seven characters goes to the ly_four label; any other
                // name, including null, goes to the ly_five label.
                if (bean.getName1() != null && bean.getName1().length() > 7) {
                    ly_four.setVisibility(View.VISIBLE);
                    text41.setText(bean.getName1());
                } else {
                    ly_five.setVisibility(View.VISIBLE);
                    text51.setText(bean.getName1());
                }
                break;

            case 2:
                ly_first.setVisibility(View.GONE);
                // For two names, a long first name uses ly_third, and two names both under seven
                // characters use ly_six. Anything else, such as a first name of exactly seven
                // characters or a long second name, uses ly_second. With Sports and Music (6 and 5
                // characters) the row shows text61 and text62.
                if (bean.getName1() != null && bean.getName1().length() > 7) {
                    ly_second.setVisibility(View.GONE);
                    ly_third.setVisibility(View.VISIBLE);
                    text31.setText(bean.getName1());
                    text32.setText(bean.getName2());
                } else if (bean.getName1() != null && bean.getName1().length() < 7 && bean.getName2() != null && bean.getName2().length() < 7) {
                    ly_second.setVisibility(View.GONE);
                    ly_third.setVisibility(View.GONE);
                    ly_six.setVisibility(View.VISIBLE);
                    text61.setText(bean.getName1());
                    text62.setText(bean.getName2());
                } else {
                    ly_second.setVisibility(View.VISIBLE);
                    ly_third.setVisibility(View.GONE);
                    text21.setText(bean.getName1());
                    text22.setText(bean.getName2());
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
        }

        // Listeners are set on all eleven labels whichever group is visible. Each one reports the
        // name and id of the slot it displays, so text1, text21, text31, text41, text51 and text61
        // all report slot 1.
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListen(bean.getName1(), bean.getId1());
                clearAll(text1);
            }
        });
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListen(bean.getName2(), bean.getId2());
                clearAll(text2);
            }
        });
        text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListen(bean.getName3(), bean.getId3());
                clearAll(text3);
            }
        });
        text21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListen(bean.getName1(), bean.getId1());
                clearAll(text21);
            }
        });
        text22.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickListen(bean.getName2(), bean.getId2());
                clearAll(text22);
            }
        });
        text31.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickListen(bean.getName1(), bean.getId1());
                clearAll(text31);
            }
        });
        text32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListen(bean.getName2(), bean.getId2());
                clearAll(text32);
            }
        });
        text41.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListen(bean.getName1(), bean.getId1());
                clearAll(text41);
            }
        });
        text51.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListen(bean.getName1(), bean.getId1());
                clearAll(text51);
            }
        });
        text61.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListen(bean.getName1(), bean.getId1());
                clearAll(text61);
            }
        });
        text62.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickListen(bean.getName2(), bean.getId2());
                clearAll(text62);
            }
        });

        return view;
    }

    /**
     * context must be a CyvolinVideoSonActivity or the cast throws. Data is requested before the
     * dialog is dismissed.
     */
    protected void clickListen(String name, int id) {
        ((CyvolinVideoSonActivity) context).getData(name, id);
        ((CyvolinVideoSonActivity) context).dlgDismiss();
    }
}
