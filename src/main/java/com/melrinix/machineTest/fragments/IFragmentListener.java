package com.melrinix.machineTest.fragments;

/* 프래그먼트에서 액티비티로 보내는 콜백 */
public interface IFragmentListener {

	void OnFragmentCallback(int msgType, int arg0, int arg1, String arg2, String arg3, Object arg4);
}
