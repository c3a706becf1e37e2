/*
 * Builds a fixed list of courier-company choices for selection, where each Item's id is its array
 * index as a string, so the first name gets id "0" and the last gets "19".
 */
package app.api;

import app.model.Item;

import java.util.ArrayList;
import java.util.List;

public class ExpressCompanyProvider {

	public List<Item> loadCompanies() {		
		List<Item> items = new ArrayList<Item>();
		String[] names = {"全部", "菜鸟驿站", "EMS", "顺丰", "中通", 
				"圆通", "申通", "韵达", "京东", "天猫超市", 
				"一号店", "当当", "亚马逊", "唯品会", "中国邮政", 
				"百世汇通", "天天", "国通", "全峰", "其他" };
		for(int i = 0; i < names.length; i++) {		
			items.add(new Item(String.valueOf(i), names[i]));
		}
		return items;
	}
}
