/*
 * Submission wrapper that pairs one evaluation with its list of scores. The scores can be set but
 * not read here.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.List;

/**
 * 评价提交
 */
public class ZybEvalVO extends Entity {
	private ZybEval eval;
	private List<EvalScore> scores;

	public ZybEval getEval() {
		return eval;
	}

	public void setEval(ZybEval eval) {
		this.eval = eval;
	}

	public void setScores(List<EvalScore> scores) {
		this.scores = scores;
	}
}
