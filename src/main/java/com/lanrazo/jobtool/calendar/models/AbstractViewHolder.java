package com.lanrazo.jobtool.calendar.models;

/**
 * A part of the calendar that follows an animation: told of each step and of the end.
 */
public abstract class AbstractViewHolder {

    protected abstract void onAnimate(float time);

    public abstract void onFinish(boolean done);
}
