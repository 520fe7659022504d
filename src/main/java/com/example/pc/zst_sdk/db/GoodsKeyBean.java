package com.example.pc.zst_sdk.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * One search-history keyword of one user. GoodsActivity stores plain keywords and SpotActivity
 * stores them with a "_spot" suffix, both keyed by the user id.
 */
@Entity
public class GoodsKeyBean {

    @Id(autoincrement = true)
    private Long id;

    private String key;

    private String userId;

    private long creattime;

    @Generated(hash = 1300130194)
    public GoodsKeyBean(Long id, String key, String userId, long creattime) {
        this.id = id;
        this.key = key;
        this.userId = userId;
        this.creattime = creattime;
    }

    @Generated(hash = 1151349136)
    public GoodsKeyBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCreattime() {
        return this.creattime;
    }

    public void setCreattime(long creattime) {
        this.creattime = creattime;
    }
}
