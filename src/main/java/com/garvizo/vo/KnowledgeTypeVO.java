/*
 * Entity subclass carrying a public list of KnowledgeVO items.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.List;

public class KnowledgeTypeVO extends Entity {

    public List<KnowledgeVO> list;
}
