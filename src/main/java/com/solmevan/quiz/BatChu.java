package com.solmevan.quiz;

/**
 * One question: its Id ("1" to "55"), the answer and the clue shown for it.
 */
public class BatChu {
	public String Id;
	public String DapAn;
	public String LinkAnh;
}
