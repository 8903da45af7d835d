/*
 * Holds a search response: a result code, a message and the list of result entries.
 */
package cn.cyvolin.beans;

import java.util.List;

public class SearchResultBeans {

    /**
     * The field has the same name as its element type; in type positions Java still reads
     * SearchResultList as the class, while bare uses in expressions mean this field.
     */
    private List<SearchResultList> SearchResultList;

    private int Result;
    private String Message;

    public List<SearchResultList> getSearchResultList() {
        return SearchResultList;
    }

    public void setSearchResultList(
            List<SearchResultList> searchResultList) {
        SearchResultList = searchResultList;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public void setMessage(String message) {
        Message = message;
    }


}
