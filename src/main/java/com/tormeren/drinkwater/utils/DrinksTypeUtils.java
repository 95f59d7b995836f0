/*
 * Stores the daily water goal in the "water" preferences file and supplies fixed drink-type tables
 * keyed "1" to "12". Goal reads and writes go through MyApp.getContext(), so that context must
 * exist before either call.
 */
package com.tormeren.drinkwater.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormeren.drinkwater.MyApp;
import com.tormeren.drinkwater.R;

import java.util.HashMap;

    public class DrinksTypeUtils {
        /**
         * Shared static maps; each getter refills and returns the same instance, so entries a
         * caller adds stay visible to every later caller.
         */
        static HashMap<String,String>drinksName =new HashMap<>();
        static HashMap<String,Integer>drinksIcon =new HashMap<>();
        public static String USER = "https://v.water-app.example/archive/index.html?&packge=YOUR_APP_ID&t=1#/user";
        public static String PRIVACY = "https://v.water-app.example/archive/index.html?&packge=YOUR_APP_ID&t=1#/privacy";



        public static long getWaterDaySize(){
            // Falls back to 2500 when no goal has been saved under "watersize".
            return  MyApp.getContext().getSharedPreferences("water",Context.MODE_PRIVATE).getLong("watersize",2500);
        }
        public static void setWaterDaySize(long size){
            SharedPreferences sharedPreferences =MyApp.getContext().getSharedPreferences("water",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("watersize",size);
            // commit writes synchronously on the calling thread.
            editor.commit();
        }
        public static HashMap < String, String > getDrinksName(){

            // Re-putting the same keys on each call keeps twelve entries unless a caller added
            // others.
            drinksName.put("1","白水");
            drinksName.put("2","咖啡");
            drinksName.put("3","牛奶");
            drinksName.put("4","奶茶");
            drinksName.put("5","茶");
            drinksName.put("6","豆浆");
            drinksName.put("7","酸奶");
            drinksName.put("8","橘子汁");
            drinksName.put("9","柠檬汁");
            drinksName.put("10","可乐");
            drinksName.put("11","汽水");
            drinksName.put("12","其他");

            return drinksName;
        }
        public static HashMap < String, Integer > getDrinksIcon(){
            // Keys match getDrinksName, so one type id finds both its name and its drawable.
            drinksIcon.put("1",R.drawable.today_water);
            drinksIcon.put("2",R.drawable.today_coffer);
            drinksIcon.put("3",R.drawable.today_milk);
            drinksIcon.put("4",R.drawable.today_teamilk);
            drinksIcon.put("5",R.drawable.icon_tea);
            drinksIcon.put("6",R.drawable.icon_douj);
            drinksIcon.put("7",R.drawable.icon_suanmilk);
            drinksIcon.put("8",R.drawable.icon_orange);
            drinksIcon.put("9",R.drawable.icon_lemon);
            drinksIcon.put("10",R.drawable.icon_cola);
            drinksIcon.put("11",R.drawable.icon_qiwater);
            drinksIcon.put("12",R.drawable.icon_other);

            return drinksIcon;
        }



    }
