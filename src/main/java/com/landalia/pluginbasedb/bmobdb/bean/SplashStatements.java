/*
 * Record holding a statement text and its text colour, with plain accessors and a toString that
 * joins both values.
 */
package com.landalia.pluginbasedb.bmobdb.bean;

import cn.bmob.v3.BmobObject;

/**
 * 快速启动页 声明内容
 */

public class SplashStatements extends BmobObject {



    private String statements;//声明内容
    private String txtColor;//文字颜色

    public String getStatements() {
        return statements;
    }

    public String getTxtColor() {
        return txtColor;
    }

    public void setStatements(String statements) {
        this.statements = statements;
    }

    public void setTxtColor(String txtColor) {
        this.txtColor = txtColor;
    }
    @Override
    public String toString() {
        // No separator comes before txtColor, so statements "Hi" with colour "red" prints as
        // statements : HitxtColor : red.
        return "statements : "+ statements + "txtColor : " +txtColor ;
    }
}
