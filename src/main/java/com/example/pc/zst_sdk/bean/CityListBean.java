package com.example.pc.zst_sdk.bean;

import com.example.pc.zst_sdk.dial.contact.widget.ContactItemInterface;

import java.util.List;

/**
 * Answer of the area list ({@code sdt/find/area/list}): {@code {"data": [area, ...]}}.
 */
public class CityListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One area: {@code {"code": 110100, "name": "北京市", "letter": "B", "grade": 2,
     * "isLastGrade": 0, "parentSmArea": {"code": 110000, "name": "北京", "grade": 1}}}.
     */
    public static class DataBean implements ContactItemInterface {
        /** Area code; the children of an area are asked for by this code. */
        private int code;
        private String name;
        /** Initial used for sorting and the fast-scroll sections; the name stands in when absent. */
        private String letter;
        /** Level: 1 province, 2 city, 3 district. */
        private int grade;
        /** 1 when the area has no lower level. */
        private int isLastGrade;
        /** The area one level up; null for a province. */
        private DataBean parentSmArea;

        public DataBean() {
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public int getGrade() {
            return grade;
        }

        public int getIsLastGrade() {
            return isLastGrade;
        }

        public DataBean getParentSmArea() {
            return parentSmArea;
        }

        @Override
        public String getItemForIndex() {
            String key = letter != null && !letter.trim().isEmpty() ? letter.trim() : name;
            return key == null ? "" : key.toUpperCase();
        }

        @Override
        public String getDisplayInfo() {
            return name;
        }
    }
}
