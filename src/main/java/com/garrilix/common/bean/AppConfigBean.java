package com.garrilix.common.bean;

import java.util.List;

/** The app's configuration from the backend: the home tabs, and the red-envelope rain popup's auto-open (s). */
public class AppConfigBean {
    public List<Tab> tab_list;
    public Integer auto_jump_time;

    public static class Tab {
        public int id;
        public String name;
    }
}
