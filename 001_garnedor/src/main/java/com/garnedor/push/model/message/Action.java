/*
 * Holds one nullable Integer click type with a plain getter and setter; toString shows null while
 * it is unset.
 */
package com.garnedor.push.model.message;

/**
 * 点击动作：type=0 打开应用首页
 */
public class Action {

    private Integer type;

    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Action(type=" + this.getType() + ")";
    }
}
