/*
 * Adds a list and a string-keyed map of nested topics of this same type.
 */
package com.garvizo.vo;

import java.util.List;
import java.util.Map;

public class IllcodingTopicVO extends IllcodingTopic {

    public List<IllcodingTopicVO>  tops;

    public Map<String, List<IllcodingTopicVO>>  maps;
}
