/*
 * Holds an int agent_id, a real_name string and an int pic; each getter returns its field and each
 * setter overwrites it, and values read 0 or null until set.
 */
package com.quareto.sociax.verify.model;

public class AgentPostJson {

    private int agent_id;
    private String real_name;
    private int pic;

    public int getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(int agent_id) {
        this.agent_id = agent_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }
}
