package com.king.game.pmaster;

// The screen's orientation
enum StatType {
	/**
	 * Landscape (wider than high) and portrait; ordinal() gives HP 0 and SP 1 in declaration order.
	 */
	HP, // landscape
	SP // portrait
}
