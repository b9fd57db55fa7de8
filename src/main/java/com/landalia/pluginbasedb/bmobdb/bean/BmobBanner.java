package com.landalia.pluginbasedb.bmobdb.bean;

import cn.bmob.v3.BmobObject;

/**
 * Banner rows of the Bmob table BmobBanner.
 */
public class BmobBanner extends BmobObject {
}
