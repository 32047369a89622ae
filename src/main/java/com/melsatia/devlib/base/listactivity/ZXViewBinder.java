/*
 * Maps each view type to a data-binding class and a holder class, then builds holders by
 * reflection. It calls the binding class's static inflate(LayoutInflater, ViewGroup, boolean) and
 * passes the result to the holder's ViewDataBinding constructor. Subclasses register types with
 * registeItem and map items to types in getItemViewType. onBindViewHolder passes the item and the
 * shared handler to the holder.
 */
package com.melsatia.devlib.base.listactivity;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

public  abstract  class ZXViewBinder<T,H> {

    private HashMap<Integer,Class<? extends ZXViewHolder>> mHolderTable=new HashMap<Integer, Class<? extends ZXViewHolder>>();
    private HashMap<Integer,Class<? extends ViewDataBinding>> mViewTable=new HashMap<Integer, Class<? extends ViewDataBinding>>();
    private H mHandler;

    public void setHandler(H h){
        mHandler=h;
    }



    /**
     * Both tables use the same key, so registering a type again replaces both classes.
     */
    public void registeItem(int type, Class<? extends ViewDataBinding> mBinding, Class<? extends ZXViewHolder> mClass){
        mHolderTable.put(type, mClass);
        mViewTable.put(type,mBinding);
    }

    public abstract int getItemViewType(Object data);


    public ZXViewHolder onCreateViewHolder(ViewGroup viewGroup,int viewType){
        // 通过反射调用绑定类的inflate并构造对应的ViewHolder
        Class<? extends ZXViewHolder> holderClass=mHolderTable.get(viewType);
        Class<? extends ViewDataBinding> bindingClass=mViewTable.get(viewType);
        // An unregistered type gives a null holder; a reflection failure is printed and also gives
        // null.
        if(holderClass==null||bindingClass==null)
            return  null;

        ZXViewHolder holder=null;
        try {
            Method method=bindingClass.getDeclaredMethod("inflate", LayoutInflater.class,ViewGroup.class,boolean.class);
            ViewDataBinding binding=(ViewDataBinding)method.invoke(bindingClass,LayoutInflater.from(viewGroup.getContext()),viewGroup,false);
            // getConstructor finds only a public constructor whose declared parameter is exactly
            // ViewDataBinding.
            Constructor<? extends ZXViewHolder> constructor= holderClass.getConstructor(ViewDataBinding.class);
            holder=constructor.newInstance(binding);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return holder;


    }
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ZXViewHolder<T,H> holder,T data){
        holder.bindData(data,mHandler);
    }
}
