/*
 * Request with a plan, a project list, two flags, and coordinates held as text.
 */
package com.garvizo.vo;

import java.util.List;

public class PlanProjectQ {

    public String plan;

    public List<String> projects;

    public boolean fee;
    public boolean eval;
    public String  lat;
    public String  lng;
}
