/*
 * Builds a tag-targeting rule as an ordered list of conditions, each holding a tag code, a tag
 * name, a list of tags and an operator code. The addCondition overloads append to that list and
 * return this, so calls chain. The OptType overload turns the enum into its ordinal: or is 0, and
 * is 1, not is 2. The three-argument form passes 0, which equals or.
 */
package com.garnedor.push.model.message;

import java.util.ArrayList;
import java.util.List;

public class TagRule {

    /**
     * Declaration order fixes the ordinals that become optType codes. Inserting or reordering
     * constants would change the codes that existing calls produce.
     */
    public enum OptType {
        or, and, not
    }

    /**
     * Starts as an empty ArrayList, so addCondition works on a fresh rule. After
     * setConditions(null), the next addCondition would throw a NullPointerException.
     */
    private List<Condition> conditions = new ArrayList<>();

    /**
     * Stores the int code unchecked, so a value outside 0 to 2 is kept as given.
     */
    public TagRule addCondition(String tagCode, String tagName, List<String> tags, int optType) {
        Condition condition = new Condition(tagCode, tagName, tags, optType);
        conditions.add(condition);
        return this;
    }

    /**
     * A null optType throws a NullPointerException at ordinal() before anything is added.
     */
    public TagRule addCondition(String tagCode, String tagName, List<String> tags, OptType optType) {
        Condition condition = new Condition(tagCode, tagName, tags, optType.ordinal());
        conditions.add(condition);
        return this;
    }

    public TagRule addCondition(String tagCode, String tagName, List<String> tags) {
        return addCondition(tagCode, tagName, tags, 0);
    }

    /**
     * Returns the live list, so changes the caller makes appear in this rule.
     */
    public List<Condition> getConditions() {
        return this.conditions;
    }

    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

    @Override
    public String toString() {
        return "TagRule(conditions=" + this.getConditions() + ")";
    }

    public TagRule() {
    }

    public static class Condition {
        private String tagCode;
        private String tagName;
        private List<String> tags;
        private Integer optType;

        public String getTagCode() {
            return this.tagCode;
        }

        public String getTagName() {
            return this.tagName;
        }

        public List<String> getTags() {
            return this.tags;
        }

        public Integer getOptType() {
            return this.optType;
        }

        public void setTagCode(String tagCode) {
            this.tagCode = tagCode;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void setOptType(Integer optType) {
            this.optType = optType;
        }

        @Override
        public String toString() {
            return "TagRule.Condition(tagCode=" + this.getTagCode() + ", tagName=" + this.getTagName() + ", tags=" + this.getTags() + ", optType=" + this.getOptType() + ")";
        }

        public Condition(String tagCode, String tagName, List<String> tags, Integer optType) {
            this.tagCode = tagCode;
            this.tagName = tagName;
            this.tags = tags;
            this.optType = optType;
        }

        /**
         * Leaves every field null, so optType is null here rather than the 0 that the
         * three-argument addCondition uses.
         */
        public Condition() {
        }
    }
}
