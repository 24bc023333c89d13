package com.king.game.pmaster;

//统计类型
enum StatType {
	/**
	 * Two stat kinds; ordinal() gives HP 0 and SP 1 in declaration order.
	 */
	HP, //生命
	SP //能量
}
