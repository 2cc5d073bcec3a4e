/*
 * Holds one keyword string, the text MaSearchRecommendAdapter shows in each cell.
 */
package com.fenvinor.school.moduel.homepage.entity;

import com.fenvinor.school.base.BaseEntity;

public class SearchHotBean extends BaseEntity {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
