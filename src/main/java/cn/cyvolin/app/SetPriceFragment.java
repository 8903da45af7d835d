/*
 * Screen for creating or editing one price entry: the user picks a two-level category on paired
 * wheels, a hair length, a brand from a grid and a price, then the right title button submits it
 * through RemoteService. onInitVariable reads an optional WorkBean from the bundle, and a nonzero
 * worksId from it switches the screen into edit mode, where onRequestData fetches the stored
 * detail and locks every input until the button is tapped. Selections live in the fields
 * categoryId, type and brandId and in the label texts. The shared Constant.KEY_TEXT_ENABLE flag
 * decides whether the three drop-down panels may open. Category and brand lists load
 * asynchronously, and their callbacks fill the wheels and the grid.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.adapter.SetPriceBrandtAdapter;
import cn.cyvolin.beans.DataBaseIntBean;
import cn.cyvolin.beans.IdNameBean;
import cn.cyvolin.beans.IdNameChild;
import cn.cyvolin.beans.IdNameChildResult;
import cn.cyvolin.beans.WorkBean;
import cn.cyvolin.beans.WorkDetailBean;
import cn.cyvolin.beans.WorkDetailResult;
import cn.cyvolin.interfaces.AppointGridViewInterface;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.ArrayWheelAdapter;
import cn.cyvolin.view.OnWheelChangedListener;
import cn.cyvolin.view.WheelView;
import cn.cyvolin.widget.MyGridView;

import com.v210.frame.BaseFragment;
import com.v210.net.RequestCallback;

import java.util.List;

public class SetPriceFragment extends BaseFragment {
	private TextView title;
	private ImageView leftImage;
	private TextView regText;
	private EditText price;
	private TextView category;
	private LinearLayout categoryLy;
	private WheelView leftCategoryList;
	private WheelView rightCategoryList;
	private TextView hairLength;
	private LinearLayout hairLengthLy;
	private TextView noLimit;
	private TextView longHair;
	private TextView midHair;
	private TextView shortHair;
	private TextView brand;
	private MyGridView brandGridView;
	private LinearLayout categoryTitleLy;//选择项目的小标题的布局
	private LinearLayout hairLengthTitleLy;//选择发长的小标题的布局
	private LinearLayout brandTitleLy;//选择品牌的小标题的布局
	private TextView categorySelect;
	private TextView hairLengthSelect;
	private TextView brandSelect;
	private LinearLayout brandLy;
	private TextView payMethod;
	private LinearLayout payMethodLy;
	private TextView time;
	private LinearLayout timeLy;
	/**
	 * Set only when the bundle carries a "price" entry, so null marks add mode; in edit mode the
	 * category and brand labels are taken from it rather than from the detail response.
	 */
	private WorkBean workBean;
	/**
	 * Category tree from the server; both wheel listeners index into it by wheel position, so it
	 * must be loaded before either wheel changes.
	 */
	private List<IdNameChild> idNameChilds;
	/**
	 * Parent category names, one per entry of idNameChilds, shown on the left wheel.
	 */
	String[] category1;
	/**
	 * Child names per parent at the same index as category1; a parent without children gets a
	 * single empty string so the right wheel still has an adapter.
	 */
	String[][] category2;
	/**
	 * Parent index last chosen on the left wheel, read by the right wheel listener; it starts at 0
	 * to match the right wheel's initial category2[0] adapter.
	 */
	private int newValueLeft = 0;
	/**
	 * Category id sent to the server: the child id when the chosen parent has children, otherwise
	 * the parent id; 0 means nothing chosen yet.
	 */
	private int categoryId = 0;
	/**
	 * Label of the form "Parent-Child" built from the wheels and copied into categorySelect.
	 */
	private String categoryString = "";
	/**
	 * Chosen brand id, 0 meaning none; it is passed to the brand adapter for preselection.
	 */
	private int brandId = 0;
	/**
	 * Hair length code: 0 noLimit, 1 shortHair, 2 midHair, 3 longHair, and -1 until one is tapped
	 * or loaded.
	 */
	private int type = -1;
	/**
	 * 0 means add mode; any other value is the entry being edited and selects the edit branches in
	 * onRequestData and the title button.
	 */
	private int worksId = 0;
	private WorkDetailBean workDetailBean;
	String hour = "11";
	String minute = "10";

	@Override
	protected void onInitVariable() {
		//有值为编辑，否则为新增
		if (bundle != null && bundle.getSerializable("price") != null) {
			workBean = (WorkBean) bundle.getSerializable("price");
			// Taken from the passed bean so the mode checks work before the detail request
			// returns.
			worksId = workBean.getWorksId();
		}
	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		// Binds all widgets first and wires listeners last, since onInitEvent dereferences these
		// fields.
		View v = inflater.inflate(R.layout.fragment_set_price, null);
		title = (TextView) v.findViewById(R.id.title);
		leftImage = (ImageView) v.findViewById(R.id.leftImg);
		regText = (TextView) v.findViewById(R.id.rightText);
		price = (EditText) v.findViewById(R.id.price);
		category = (TextView) v.findViewById(R.id.category);
		categoryLy = (LinearLayout) v.findViewById(R.id.categoryLy);
		leftCategoryList = (WheelView) v.findViewById(R.id.leftCategoryList);
		rightCategoryList = (WheelView) v.findViewById(R.id.rightCategoryList);
		hairLength = (TextView) v.findViewById(R.id.hairLength);
		hairLengthLy = (LinearLayout) v.findViewById(R.id.hairLengthLy);
		noLimit = (TextView) v.findViewById(R.id.noLimit);
		longHair = (TextView) v.findViewById(R.id.longHair);
		midHair = (TextView) v.findViewById(R.id.midHair);
		shortHair = (TextView) v.findViewById(R.id.shortHair);
		brand = (TextView) v.findViewById(R.id.brand);
		brandGridView = (MyGridView) v.findViewById(R.id.brandGridView);
		categoryTitleLy = (LinearLayout) v.findViewById(R.id.categoryTitleLy);
		hairLengthTitleLy = (LinearLayout) v.findViewById(R.id.hairLengthTitleLy);
		brandTitleLy = (LinearLayout) v.findViewById(R.id.brandTitleLy);
		categorySelect = (TextView) v.findViewById(R.id.categorySelect);
		hairLengthSelect = (TextView) v.findViewById(R.id.hairLengthSelect);
		brandSelect = (TextView) v.findViewById(R.id.brandSelect);
		brandLy = (LinearLayout) v.findViewById(R.id.brandLy);
		onInitEvent();
		return v;
	}

	/** 新增业绩内容 */
	private void AddPrice() {
		// Checks run in fixed order and stop at the first missing field with a toast. The category
		// check reads the label text, which is filled when the category panel is opened in add
		// mode or when a wheel moves.
		if (categorySelect.getText().toString().equals("")) {
			Constant.makeToast(context, "请选择项目");
		} else if (type == -1) {
			Constant.makeToast(context, "请选择发长");
		} else if (brandId == 0) {
			Constant.makeToast(context, "请选择品牌");
		} else if (price.getText().toString().trim().equals("")) {
			Constant.makeToast(context, "请填写价格");
		} else {
			RemoteService.getInstance().CreateHairWorks(context, new RequestCallback() {

				@Override
				public void onSuccess(Object data) {
					DataBaseIntBean dataBaseIntBean = (DataBaseIntBean) data;
					// Result 0 closes the host activity; the server message is shown either way.
					if (dataBaseIntBean.getResult() == 0) {
						context.finish();
					}
					Constant.makeToast(context, dataBaseIntBean.getMessage());
				}

				@Override
				public void onFail(Exception e) {
					Constant.makeToast(context, context.getString(R.string.fail_message));
				}
			}, type, categoryId, brandId, price.getText().toString().trim());
		}

	}

	/** 编辑业绩内容 */
	private void EditPrice() {
		// Same checks as AddPrice, except the category is checked through categoryId, which
		// exchangeInitView fills from the stored detail.
		if (categoryId == 0) {
			Constant.makeToast(context, "请选择项目");
		} else if (type == -1) {
			Constant.makeToast(context, "请选择发长");
		} else if (brandId == 0) {
			Constant.makeToast(context, "请选择品牌");
		} else if (price.getText().toString().trim().equals("")) {
			Constant.makeToast(context, "请填写价格");
		} else {
			RemoteService.getInstance().EditHairworks(context, new RequestCallback() {
				@Override
				public void onSuccess(Object data) {
					DataBaseIntBean dataBaseIntBean = (DataBaseIntBean) data;
					if (dataBaseIntBean.getResult() == 0) {
						// On success the fragment is popped and the inputs are locked again,
						// restoring the read-only state of edit mode.
						context.popStackFregment();
						ExchangeEditeFalse();
					}
					Constant.makeToast(context, dataBaseIntBean.getMessage());
				}

				@Override
				public void onFail(Exception e) {
					Constant.makeToast(context, context.getString(R.string.fail_message));
				}
			}, type, categoryId, brandId, price.getText().toString().trim(), worksId);
		}
	}

	/** 初始化信息 */
	private void exchangeInitView() {
		// Fetches the stored entry by worksId and copies its ids, hair length and price into the
		// fields and widgets.
		RemoteService.getInstance().GetEditInfo(context, new RequestCallback() {

			@Override
			public void onSuccess(Object data) {
				WorkDetailResult workDetailResult = (WorkDetailResult) data;
				if (workDetailResult.getResult() == 0) {
					workDetailBean = workDetailResult.getData();
					worksId = workDetailBean.getWorksId();
					categoryId = workDetailBean.getCategoryId();
					// brandId must be assigned before GetAllBrands runs, because the brand adapter
					// is built with the value brandId holds when the brand response arrives.
					brandId = workDetailBean.getBrandId();
					// 品牌列表可能先于详情返回，重新加载以标记已有品牌
					GetAllBrands();
					type = workDetailBean.getTypeValue();
					// Only the button matching the stored type is highlighted; the others keep
					// their layout look. A value outside 0 to 3 marks no button but still passes
					// the type check on save.
					if (type == 0) {
						noLimit.setBackgroundResource(R.drawable.orange_rounded_fill);
						noLimit.setTextColor(getResources().getColor(R.color.white));
						hairLengthSelect.setText("不限");
					} else if (type == 1) {
						shortHair.setBackgroundResource(R.drawable.orange_rounded_fill);
						shortHair.setTextColor(getResources().getColor(R.color.white));
						hairLengthSelect.setText("短发");
					} else if (type == 2) {
						midHair.setBackgroundResource(R.drawable.orange_rounded_fill);
						midHair.setTextColor(getResources().getColor(R.color.white));
						hairLengthSelect.setText("中发");
					} else if (type == 3) {
						longHair.setBackgroundResource(R.drawable.orange_rounded_fill);
						longHair.setTextColor(getResources().getColor(R.color.white));
						hairLengthSelect.setText("长发");
					}
					// The price is shown as returned, turned into text by string concatenation.
					price.setText(workDetailBean.getPrice() + "");
					// 项目和品牌的名称取自传入的workBean
					if (workBean != null) {
						categorySelect.setText(workBean.getCategoryName());
						brandSelect.setText(workBean.getBrandName());
					}
				} else { // 请求失败
					Constant.makeToast(context, workDetailResult.getMessage());
				}
			}

			@Override
			public void onFail(Exception e) {
				Constant.makeToast(context, context.getString(R.string.fail_message));
			}
		}, worksId);

	}

	/** 请求所有分类的方法 */
	private void GetAllCategories() {
		// The loading view stays up until either callback hides it.
		context.showLoadingView(true);
		RemoteService.getInstance().GetAllCategories(context, new RequestCallback() {

			@Override
			public void onSuccess(Object data) {
				IdNameChildResult idNameResult = (IdNameChildResult) data;
				if (idNameResult.getResult() == 0) {
					idNameChilds = idNameResult.getData();
					// 将data中的数据处理给默认数据项的弹出框使用
					if (idNameChilds != null && idNameChilds.size() > 0) {
						// Builds the two wheel arrays in parallel. Example: parents A with
						// children a1, a2 and B with none give category1 {A, B} and category2
						// {{a1, a2}, {""}}.
						category1 = new String[idNameChilds.size()];
						category2 = new String[category1.length][];
						for (int i = 0; i < idNameChilds.size(); i++) {
							category1[i] = idNameChilds.get(i).getName();
							if (idNameChilds.get(i).getChildren() != null && idNameChilds.get(i).getChildren().size() != 0) {
								String[] temp = new String[idNameChilds.get(i).getChildren().size()];
								for (int j = 0; j < idNameChilds.get(i).getChildren().size(); j++) {
									temp[j] = idNameChilds.get(i).getChildren().get(j).getName();
								}
								category2[i] = temp;
							} else {
								category2[i] = new String[] { "" };
							}
						}
						// 第一个轮子的默认列表
						leftCategoryList.setCyclic(false);
						leftCategoryList.setVisibleItems(3);
						leftCategoryList.setAdapter(new ArrayWheelAdapter<String>(category1));
						// 第二个轮子的默认列表
						rightCategoryList.setCyclic(false);
						rightCategoryList.setVisibleItems(3);
						// The right wheel starts with the first parent's children, matching
						// newValueLeft = 0.
						rightCategoryList.setAdapter(new ArrayWheelAdapter<String>(category2[0]));
						// Defaults apply only in add mode; edit mode keeps the ids loaded by
						// exchangeInitView. With the example above the default is a1's id and the
						// label "A-a1".
						if (worksId == 0) {
							//新增的默认为第一项,
							categoryId = idNameChilds.get(0).getId();
							categoryString = idNameChilds.get(0).getName();
							if (idNameChilds.get(0).getChildren() != null && idNameChilds.get(0).getChildren().size() != 0) {
								//首先初始化的是左右联动的内容
								categoryId = idNameChilds.get(0).getChildren().get(0).getId();
								categoryString = categoryString + "-" + idNameChilds.get(0).getChildren().get(0).getName();
							}
						}
					}
				} else {
					Constant.makeToast(context, idNameResult.getMessage());
				}
				context.showLoadingView(false);
			}

			@Override
			public void onFail(Exception e) {
				context.showLoadingView(false);
			}
		});
	}

	/** 请求所有品牌的方法 */
	private void GetAllBrands() {
		// Builds a new grid adapter on each call; in edit mode it runs twice, and whichever
		// response arrives last sets the adapter shown.
		RemoteService.getInstance().GetAllBrands(context, new RequestCallback() {

			@Override
			public void onSuccess(Object data) {
				IdNameChildResult result = (IdNameChildResult) data;
				if (result.getResult() == 0) {
					final List<IdNameChild> idNameChilds = result.getData();
					// brandId is read when this response arrives, not when the request was sent.
					final SetPriceBrandtAdapter adapter = new SetPriceBrandtAdapter(idNameChilds, context, brandId);
					brandGridView.setAdapter(adapter);
					AppointGridViewInterface interfaceBrand = new AppointGridViewInterface() {

						@Override
						public void GetGridViewSelectPosition(int position) {
							// A tapped brand updates both the id sent on save and the label.
							brandId = idNameChilds.get(position).getId();
							brandSelect.setText(idNameChilds.get(position).getName());
						}
					};
					adapter.setinterFace(interfaceBrand);
				} else {
					Constant.makeToast(context, result.getMessage());
				}
			}

			@Override
			public void onFail(Exception e) {

			}
		});
	}

	//设置下拉列表为GONE
	private void setAllLyGone() {
		// Keeps at most one panel open: each title click calls this before showing its own panel.
		categoryLy.setVisibility(View.GONE);
		hairLengthLy.setVisibility(View.GONE);
		brandLy.setVisibility(View.GONE);
	}

	protected void onInitEvent() {

		// 返回按钮
		leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the shared pull-list refresh flag before the host activity is closed.
				Constant.KEY_PULLLIST_REFRESH = false;
				Bundle bundle = new Bundle();
				MyPriceListFragment fragment = new MyPriceListFragment();
				fragment.setBundle(bundle);
				context.finish();
			}
		});
		// 选择项目的点击事件
		categoryTitleLy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A panel opens only when it is hidden and the shared edit flag is set; any other
				// click hides it, so in locked edit mode the panels stay closed.
				if (categoryLy.getVisibility() == View.GONE && Constant.KEY_TEXT_ENABLE) {
					setAllLyGone();
					if (workBean == null) {
						// In add mode, opening the panel copies the current wheel label, which
						// after GetAllCategories is the default first item, so the AddPrice
						// category check can pass without a wheel move.
						categorySelect.setText(categoryString);
					}
					categoryLy.setVisibility(View.VISIBLE);
				} else {
					categoryLy.setVisibility(View.GONE);
				}
			}
		});
		// 选择发长的点击事件
		hairLengthTitleLy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (hairLengthLy.getVisibility() == View.GONE && Constant.KEY_TEXT_ENABLE) {
					setAllLyGone();
					hairLengthLy.setVisibility(View.VISIBLE);
				} else {
					hairLengthLy.setVisibility(View.GONE);
				}
			}
		});
		// 选择品牌的点击事件
		brandTitleLy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (brandLy.getVisibility() == View.GONE && Constant.KEY_TEXT_ENABLE) {
					setAllLyGone();
					brandLy.setVisibility(View.VISIBLE);
				} else {
					brandLy.setVisibility(View.GONE);
				}
			}
		});
		//选择发长的点击事件
		noLimit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each hair-length button highlights itself, resets the other three to a white
				// background and gray text, and stores its code in type.
				noLimit.setBackgroundResource(R.drawable.orange_rounded_fill);
				longHair.setBackgroundResource(R.color.white);
				midHair.setBackgroundResource(R.color.white);
				shortHair.setBackgroundResource(R.color.white);
				noLimit.setTextColor(getResources().getColor(R.color.white));
				longHair.setTextColor(getResources().getColor(R.color.text_gray_eng));
				midHair.setTextColor(getResources().getColor(R.color.text_gray_eng));
				shortHair.setTextColor(getResources().getColor(R.color.text_gray_eng));
				type = 0;
				hairLengthSelect.setText("不限");
			}
		});
		//选择发长的点击事件
		longHair.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				longHair.setBackgroundResource(R.drawable.orange_rounded_fill);
				noLimit.setBackgroundResource(R.color.white);
				midHair.setBackgroundResource(R.color.white);
				shortHair.setBackgroundResource(R.color.white);
				longHair.setTextColor(getResources().getColor(R.color.white));
				midHair.setTextColor(getResources().getColor(R.color.text_gray_eng));
				shortHair.setTextColor(getResources().getColor(R.color.text_gray_eng));
				noLimit.setTextColor(getResources().getColor(R.color.text_gray_eng));
				type = 3;
				hairLengthSelect.setText("长发");
			}
		});
		//选择发长的点击事件
		midHair.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				noLimit.setBackgroundResource(R.color.white);
				longHair.setBackgroundResource(R.color.white);
				midHair.setBackgroundResource(R.drawable.orange_rounded_fill);
				shortHair.setBackgroundResource(R.color.white);
				longHair.setTextColor(getResources().getColor(R.color.text_gray_eng));
				midHair.setTextColor(getResources().getColor(R.color.white));
				shortHair.setTextColor(getResources().getColor(R.color.text_gray_eng));
				noLimit.setTextColor(getResources().getColor(R.color.text_gray_eng));
				type = 2;
				hairLengthSelect.setText("中发");
			}
		});
		//选择发长的点击事件
		shortHair.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				noLimit.setBackgroundResource(R.color.white);
				longHair.setBackgroundResource(R.color.white);
				midHair.setBackgroundResource(R.color.white);
				shortHair.setBackgroundResource(R.drawable.orange_rounded_fill);
				longHair.setTextColor(getResources().getColor(R.color.text_gray_eng));
				midHair.setTextColor(getResources().getColor(R.color.text_gray_eng));
				shortHair.setTextColor(getResources().getColor(R.color.white));
				noLimit.setTextColor(getResources().getColor(R.color.text_gray_eng));
				type = 1;
				hairLengthSelect.setText("短发");
			}
		});
		//左边滑动的时候有个变化的事件
		leftCategoryList.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue indexes idNameChilds, and the right wheel is given that parent's child
				// list. Example: moving to a parent with children x, y gives x's id and the label
				// "Parent-x"; a parent without children gives its own id and name.
				categoryId = idNameChilds.get(newValue).getId();
				newValueLeft = newValue;
				rightCategoryList.setAdapter(new ArrayWheelAdapter<String>(category2[newValue]));
				// The right wheel is placed on its first item, matching categoryId and the label.
				rightCategoryList.setCurrentItem(0);
				if (idNameChilds.get(newValue).getChildren() != null && idNameChilds.get(newValue).getChildren().size() > 0) {
					categoryString = idNameChilds.get(newValue).getName() + "-" + idNameChilds.get(newValue).getChildren().get(0).getName();
					categoryId = idNameChilds.get(newValue).getChildren().get(0).getId();
				} else {
					categoryString = idNameChilds.get(newValue).getName();
					categoryId = idNameChilds.get(newValue).getId();
				}
				categorySelect.setText(categoryString);
			}
		});
		//右边滑动的时候有个变化的事件
		rightCategoryList.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Uses the parent index saved by the left listener; for a parent without children
				// the right wheel only holds the empty placeholder, so nothing changes.
				if (idNameChilds.get(newValueLeft).getChildren() != null && idNameChilds.get(newValueLeft).getChildren().size() > 0) {
					categoryId = idNameChilds.get(newValueLeft).getChildren().get(newValue).getId();
					categoryString = idNameChilds.get(newValueLeft).getName() + "-" + idNameChilds.get(newValueLeft).getChildren().get(newValue).getName();
					categorySelect.setText(categoryString);
				}
			}
		});
	
		
		regText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//这里是为了区别是编辑还是新增，
				if (worksId == 0) {
					//是新增
					AddPrice();
				} else if (regText.getText().toString().trim().equals("修改")) {//是编辑的初始化
					ExchangeEditeTrue();
					regText.setText(R.string.save_to);
				} else {//否则是编辑的saveto
					regText.setText(R.string.str_edit);
					EditPrice();
				}
			}
		});

	}

	/** 设置不可以编辑 */
	private void ExchangeEditeFalse() {
		// Locks the wheels, hair buttons, brand grid and price field, and clears the shared flag
		// so the panels cannot be opened.
		leftCategoryList.setEnable(false);
		rightCategoryList.setEnable(false);
		noLimit.setEnabled(false);
		longHair.setEnabled(false);
		midHair.setEnabled(false);
		shortHair.setEnabled(false);
		brandGridView.setEnabled(false);
		price.setEnabled(false);
		Constant.KEY_TEXT_ENABLE = false;
	}

	/** 设置可以编辑 */
	private void ExchangeEditeTrue() {
		// Reverse of ExchangeEditeFalse: unlocks the same widgets and sets the shared flag.
		leftCategoryList.setEnable(true);
		rightCategoryList.setEnable(true);
		noLimit.setEnabled(true);
		longHair.setEnabled(true);
		midHair.setEnabled(true);
		shortHair.setEnabled(true);
		brandGridView.setEnabled(true);
		price.setEnabled(true);
		Constant.KEY_TEXT_ENABLE = true;
	}

	@Override
	protected void onRequestData() {
		// Brands load in both modes; in edit mode exchangeInitView loads them again once brandId
		// is known.
		GetAllBrands();
		//初始化按钮
		if (worksId == 0) {
			regText.setText(R.string.save_to);
			Constant.KEY_TEXT_ENABLE = true;
		} else {
			regText.setText(R.string.str_edit);
			Constant.KEY_TEXT_ENABLE = false;
			//初始化服务器的内容
			exchangeInitView();
			// The inputs are locked right away while the detail request is still pending, so the
			// edit screen opens read-only.
			ExchangeEditeFalse();
		}
		title.setText(R.string.price_detail);
		leftCategoryList.setBackColor(context.getResources().getColor(R.color.background_orange));
		rightCategoryList.setBackColor(context.getResources().getColor(R.color.background_orange));
		// Categories load last; their default selection is applied only in add mode.
		GetAllCategories();
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onRelease() {

	}
}
