/*
 * Describes the entries of an operation grid through three parallel constant arrays. The arrays
 * carry ids 1 to 5, 9 and 10 out of the eleven OPERATION_ITEM constants.
 */
package com.platform.as.conscription.home.bean;

import com.platform.as.conscription.R;

public class OperationBean {

	public String name;
	public int imgId;
	public int id;

	public static final int OPERATION_ITEM1 = 1;
	public static final int OPERATION_ITEM2 = 2;
	public static final int OPERATION_ITEM3 = 3;
	public static final int OPERATION_ITEM4 = 4;
	public static final int OPERATION_ITEM5 = 5;
	public static final int OPERATION_ITEM6 = 6;
	public static final int OPERATION_ITEM7 = 7;
	public static final int OPERATION_ITEM8 = 8;
	public static final int OPERATION_ITEM9 = 9;
	public static final int OPERATION_ITEM10 = 10;
	public static final int OPERATION_ITEM11 = 11;

	/**
	 * imgIds, strNames and Ids are read by the same index, so all three must keep the same length
	 * and order. For example, index 5 pairs home_operation9 with 征兵报名 and OPERATION_ITEM9, so
	 * adding or removing an entry means changing every array at the same position.
	 */
	public static final int[] imgIds = { R.mipmap.home_operation1,
			R.mipmap.home_operation2, R.mipmap.home_operation3,
			R.mipmap.home_operation4, R.mipmap.home_operation5, R.mipmap.home_operation9 ,
			R.mipmap.home_operation10};

	public static final String[] strNames = { "资讯", "指南", "征兵标准", "入伍优惠政策",
			"视频", "征兵报名","在线服务" };

	public static final int[] Ids = { OPERATION_ITEM1, OPERATION_ITEM2,
			OPERATION_ITEM3, OPERATION_ITEM4, OPERATION_ITEM5,
			OPERATION_ITEM9 ,OPERATION_ITEM10};
}
