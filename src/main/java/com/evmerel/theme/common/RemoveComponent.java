/*
 * Carries a list of widget removal entries, each with an int widget id and a source string. Both
 * the outer class and the nested entry implement Serializable, so the whole object can be written
 * with Java serialization as long as the supplied List implementation is serializable.
 */
package com.evmerel.theme.common;

import java.io.Serializable;
import java.util.List;

public class RemoveComponent implements Serializable {
    /**
     * REMOVE_SOURCE matches its field name, but CONTEXT_WIDGET_ID is all lowercase
     * ("contextwidgetid") while the field is named contextWidgetId. Keep this difference in mind
     * wherever the constant is used as a key.
     */
    public static final String CONTEXT_WIDGET_ID = "contextwidgetid";
    public static final String REMOVE_SOURCE = "removeSource";
    private List<DeleteList> deleteList;

    /**
     * This class must also be Serializable. Otherwise serializing a RemoveComponent would fail on
     * its list elements.
     */
    public static class DeleteList implements Serializable {
        private int contextWidgetId;
        private String removeSource;

        public int getContextWidgetId() {
            return this.contextWidgetId;
        }

        public String getRemoveSource() {
            return this.removeSource;
        }

        public void setContextWidgetId(int contextWidgetId) {
            this.contextWidgetId = contextWidgetId;
        }

        public void setRemoveSource(String removeSource) {
            this.removeSource = removeSource;
        }

        @Override
        public String toString() {
            // Output looks like DeleteList{removeSource='x', contextWidgetId=5}. The id defaults
            // to 0 when it has never been set.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("DeleteList{removeSource='");
            stringBuilder.append(this.removeSource);
            stringBuilder.append("', contextWidgetId=");
            stringBuilder.append(this.contextWidgetId);
            stringBuilder.append('}');
            return stringBuilder.toString();
        }
    }

    public List<DeleteList> getDeleteList() {
        return this.deleteList;
    }

    public void setDeleteList(List<DeleteList> deleteList) {
        this.deleteList = deleteList;
    }
}
