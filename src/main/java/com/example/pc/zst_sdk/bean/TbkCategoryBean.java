package com.example.pc.zst_sdk.bean;

/**
 * One goods category of the TBK/JD/PDD category list, built by Gson from the server's JSON.
 * ModelUtil.getTabCategoryItem uses opt_id (PDD's key) when it is present and id otherwise.
 */
public class TbkCategoryBean {

    private String id;
    private String opt_id;
    private String name;

    public String getId() {
        return id;
    }

    public String getOpt_id() {
        return opt_id;
    }

    public String getName() {
        return name;
    }
}
