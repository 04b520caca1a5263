/*
 * Rules with equal sortOrder compare as 0, so a stable sort keeps their input order.
 */
package com.alrevio.lumibooks.data.local

import app.book.toc.TocRule

/** 导入目录规则时按排序字段升序排列。 */
class TocRuleComparator : Comparator<TocRule> {
    override fun compare(o1: TocRule, o2: TocRule): Int = compareValues(o1.sortOrder, o2.sortOrder)
}
