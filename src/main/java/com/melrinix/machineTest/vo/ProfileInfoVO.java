package com.melrinix.machineTest.vo;

// A roasting profile: its id and name.
public class ProfileInfoVO {

	private int id;
	private String name;

	public ProfileInfoVO(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}
}
