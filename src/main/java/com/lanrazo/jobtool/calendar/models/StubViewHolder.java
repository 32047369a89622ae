/*
 * Holder whose animation step and finish callback both do nothing.
 */
package com.lanrazo.jobtool.calendar.models;

public class StubViewHolder extends AbstractViewHolder {

	@Override
	protected void onAnimate(float interpolatedTime) {
	}

	@Override
	public void onFinish(boolean finished) {

	}
}
