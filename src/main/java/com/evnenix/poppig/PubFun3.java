/*
 * Static helpers that persist game state in one private SharedPreferences file named by
 * CONFIG_NAME: integer and boolean settings, a launch counter, an award level, and best scores per
 * cup, both overall and per day. Readers return defaults (0, or true for booleans) when a key is
 * absent. The leaderboard entry points and the award logic only act while ib_use_result_list is
 * true, and it starts false. Every write uses commit(), so it completes before the method returns.
 */
package com.evnenix.poppig;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

import com.wiyun.engine.nodes.Director;

public class PubFun3 {
	public static boolean ib_use_result_list=false;
	//保存配置的文件名
	public static String CONFIG_NAME="config_name_save_v1";
	
	//根据手机分辨率决定广告条的尺寸
	public static float of_get_ad_height(float f_with){
		// The width thresholds are checked from largest down; for example a width of 540 fails 600
		// but passes 480, so 75 is returned, and widths under 320 get 38.
		if(f_with>=600){
			return 100;
		}else if(f_with>=480){
			return 75;
		}else if(f_with>=320){
			return 50;
		}else{
			return 38;
		}
	}
	
	public static void of_open_leaderboats(){
		if(!ib_use_result_list){
			return;
		}
	}
	
	public static void of_init_leaderboats(Activity akt){
		if(!ib_use_result_list){
			return;
		}
	}
	

	//保存整数
	public static void of_save_int(Context c,String key,int num){
		SharedPreferences sp=c.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sp.edit();
		editor.putInt(key, num);
		editor.commit();
		
	}
	//读取整数
	public static int of_get_int(Context c,String key){
		SharedPreferences sp=c.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		int num=sp.getInt(key, 0);
		return num;
	}
	
	
	public static void of_submit_award(int type,int score){
		int award=0;
		int level=4;
		if(ib_use_result_list){
			String[] award_keys={"AWARD_KEY_1","AWARD_KEY_2","AWARD_KEY_3","AWARD_KEY_4",
					"AWARD_KEY_5"};
			if(type==1){
				if(score>=300000){
					award=4;
				}else if(score>=150000){
					award=3;
				}else if(score>=100000){
					award=2;
				}else if(score>=20000){
					award=1;
				}
			}
			if(type==2){
				if(score>=150000){
					award=4;
				}else if(score>=100000){
					award=3;
				}else if(score>=50000){
					award=2;
				}else if(score>=10000){
					award=1;
				}
			}
			if(type==3){
				// For type 3, scores of 50000 or more keep the starting level 4; lower scores map
				// to 3, 2 or 1, and scores under 5000 take award, which is still 0 here.
				if(score<50000){
					if(score>=30000){
						level=3;
					}else if(score>=20000){
						level=2;
					}else if(score>=5000){
						level=1;
					}else{
						level=award;
					}
				}
				//只保存更高的奖励等级
				Context c=Director.getInstance().getContext();
				// The saved value is level plus one and is only ever raised, so a stored 0 means
				// nothing was saved. Example: score 25000 gives level 2 and writes 3 if the stored
				// value is below 3; score 60000 writes 5.
				if(level+1>of_get_int(c, "wiyun_award_last")){
					level++;
					of_save_int(c, "wiyun_award_last", level);
				}
			}
		}
	}
	//提交分数
	public static void of_submit_score(int type,int score){
		if(!ib_use_result_list){
			return;
		}
	}
	/**
	 * 统计登陆次数
	 * 
	 * 返回 第几次登陆
	 * @return
	 */
	public static int of_save_times(Context c){
		SharedPreferences sp=c.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		// Read, increment, write back; when no count is stored yet, the first call returns 1.
		int num=sp.getInt("times", 0);
		num++;
		SharedPreferences.Editor editor=sp.edit();
		editor.putInt("times", num);
		editor.commit();
		return num;
	}
	/*
	 * 含义：保存历史最高分。
	 */
	public static int of_save_maxscore(Context c,int cup,int score){
		SharedPreferences sp=c.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		String key="maxscore."+cup;
		int num=sp.getInt(key, 0);
		// Only a strictly higher score is written; either way the returned value is the record
		// after this call.
		if(score>num){
			SharedPreferences.Editor editor=sp.edit();
			editor.putInt(key, score);
			editor.commit();
			num=score;
		}
		return num;
	}
	public static int of_read_maxscore(Context c,int cup){
		SharedPreferences sp=c.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		String key="maxscore."+cup;
		int num=sp.getInt(key, 0);

		return num;
	}
	//读取登陆次数
	public static int of_read_times(Context c){
		SharedPreferences sp=c.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		int num=sp.getInt("times", 0);

		return num;
	}
	public static int of_get_today_number(){
		Time time = new Time(); 
		time.setToNow();
		// Time.month is zero-based, hence the +1; the result reads as yyyymmdd digits, so later
		// days give larger numbers.
		int dat=time.year*10000+(time.month+1)*100+time.monthDay;
		return dat;
	}
	/*
	 * 开关sharepreference 的key-value
	 */
	public static void of_save_key(Context c,String key,boolean value){
		SharedPreferences sp=c.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	
	}
	public static boolean of_get_key(Context c,String key){
		SharedPreferences sp=c.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		// An absent key reads as true, so a switch counts as on until it is saved as false.
		boolean value=sp.getBoolean(key, true);
		return value;
	}
	public static int of_save_maxscore_today(Context c,int cup,int score){
		int date=of_get_today_number();
		SharedPreferences sp=c.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		// Putting the date in the key means each new day uses a fresh key, so the daily best
		// starts again from 0.
		String key="maxscore_today."+cup+"."+date;
		int num=sp.getInt(key, 0);
		if(score>num){
			SharedPreferences.Editor editor=sp.edit();
			editor.putInt(key, score);
			editor.commit();
			num=score;
		}
		return num;
	}
	//每天的历史最高分
	public static int of_read_maxscore_today(Context c,int cup){
		int date=of_get_today_number();
		SharedPreferences sp=c.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		String key="maxscore_today."+cup+"."+date;
		int num=sp.getInt(key, 0);

		return num;
	}

}
