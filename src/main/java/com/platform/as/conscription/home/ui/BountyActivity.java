/*
 * Deprecated screen that lists BountyEntity rows through a BountyListAdapter, with its title and a
 * type number taken from the intent extras. It makes no network call: the rows are ten locally
 * built sample entries added as soon as the views are set up.
 */
package com.platform.as.conscription.home.ui;

import com.library.recycler.widget.RefreshRecyclerView;
import com.platform.as.conscription.R;
import com.platform.as.conscription.base.ui.BaseActivity;
import com.platform.as.conscription.entity.BountyEntity;
import com.platform.as.conscription.home.adapter.BountyListAdapter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BountyActivity extends BaseActivity {

	public static final int TYPE_FU_XU = 7;
	public static final int TYPE_JIANG_LI = 8;

	private RefreshRecyclerView mRefreshRecyclerView;
	private List<BountyEntity> mList;
	private BountyListAdapter mAdapter;

	private int mType;

	@Override
	public int initLayout() {
		return R.layout.activity_bounty;
	}

	@Override
	public void getViewById() {
		String name = getIntent().getExtras().getString("name");
		// getInt returns 0 when the "type" extra is missing. The value is handed unchanged to the
		// adapter.
		mType = getIntent().getExtras().getInt("type");
		title.setText(name);

		mList = new ArrayList<BountyEntity>();
		mRefreshRecyclerView = $(R.id.recyclerView);
		mAdapter = new BountyListAdapter(mList, mType);
		mRefreshRecyclerView.setAdapter(mAdapter);

		test();

	}

	/**
	 * Adds ten entries whose titles end in 0 through 9; all share the same count, info and time.
	 * It then tells the adapter to redraw.
	 */
	private void test() {
		for (int i = 0 ; i < 10 ; i++) {
			BountyEntity bountyEntity = new BountyEntity();
			bountyEntity.title = "义务兵贴---已到账" + i;
			bountyEntity.count = "4000";
			bountyEntity.info = "2000 x2";
			bountyEntity.time = "2019 年 3月";
			mList.add(bountyEntity);
		}
		mAdapter.notifyDataSetChanged();
	}
}
