/*
 * Tree node holding a title, nested KnowledgeVO children and CmnType entries.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.List;

public class KnowledgeVO extends Entity {

    public String title;
    public List<KnowledgeVO> vos;
    public List<CmnType>  titles;
}
