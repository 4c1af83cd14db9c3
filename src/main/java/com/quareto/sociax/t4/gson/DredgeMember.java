/*
 * Carries a promotion, two int values, a list of LevelBean entries and a list of Integers, and can
 * be passed between Android components as a Parcel. Each Parcelable class here (DredgeMember,
 * PromotionBean, LevelBean and InterestBean) follows the same pattern: writeToParcel writes its
 * fields, a Parcel constructor reads them back in the same order, and a static CREATOR calls that
 * constructor. Nesting uses the same chain, with DredgeMember writing promotion and level through
 * their own writeToParcel, and each LevelBean writing its interest list the same way. Adding,
 * removing or reordering a field in one method without the matching change in the other shifts
 * every later read.
 */
package com.quareto.sociax.t4.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DredgeMember implements Parcelable {

	private PromotionBean promotion;
	private int vip_upgrade;
	private int my_vip;
	private List<LevelBean> level;
	private List<Integer> upgrade;

	/**
	 * Restores the object from a Parcel written by writeToParcel; each read consumes the next
	 * value, so this sequence must match the writes one for one, or every later field gets the
	 * wrong data.
	 */
	protected DredgeMember(Parcel in) {
		// readParcelable pairs with writeParcelable, which records the class so the matching
		// CREATOR can be found; the PromotionBean class loader is given so that class resolves. A
		// null promotion written on the other side comes back as null.
		promotion = in.readParcelable(PromotionBean.class.getClassLoader());
		vip_upgrade = in.readInt();
		my_vip = in.readInt();
		// Pairs with writeTypedList; elements are built by LevelBean.CREATOR without per-element
		// class names, and a list written as null reads back as null.
		level = in.createTypedArrayList(LevelBean.CREATOR);
		// Pairs with writeList, which tags each element with its type so Integer values are
		// restored as boxed Integers in a new ArrayList.
		upgrade = in.readArrayList(List.class.getClassLoader());
	}

	public PromotionBean getPromotion() {
		return promotion;
	}

	public void setPromotion(PromotionBean promotion) {
		this.promotion = promotion;
	}

	public int getVip_upgrade() {
		return vip_upgrade;
	}

	public void setVip_upgrade(int vip_upgrade) {
		this.vip_upgrade = vip_upgrade;
	}

	public int getMy_vip() {
		return my_vip;
	}

	public void setMy_vip(int my_vip) {
		this.my_vip = my_vip;
	}

	public List<LevelBean> getLevel() {
		return level;
	}

	public void setLevel(List<LevelBean> level) {
		this.level = level;
	}

	public List<Integer> getUpgrade() {
		return upgrade;
	}

	public void setUpgrade(List<Integer> upgrade) {
		this.upgrade = upgrade;
	}


	/**
	 * Nested Parcelable for the promotion field; it travels inside the DredgeMember parcel through
	 * writeParcelable.
	 */
	public static class PromotionBean implements Parcelable {

		private int stime;
		private int etime;
		private String title;
		private int used;

		/**
		 * Reads stime, etime, title and used in the same order writeToParcel writes them; the two
		 * must change together.
		 */
		protected PromotionBean(Parcel in) {
			stime = in.readInt();
			etime = in.readInt();
			title = in.readString();
			used = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(stime);
			dest.writeInt(etime);
			dest.writeString(title);
			dest.writeInt(used);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * CREATOR is the static field Android looks up to rebuild instances; newArray returns an
		 * array of nulls of the requested size.
		 */
		public static final Creator<PromotionBean> CREATOR = new Creator<PromotionBean>() {
			@Override
			public PromotionBean createFromParcel(Parcel in) {
				return new PromotionBean(in);
			}

			@Override
			public PromotionBean[] newArray(int size) {
				return new PromotionBean[size];
			}
		};

		public int getStime() {
			return stime;
		}

		public void setStime(int stime) {
			this.stime = stime;
		}

		public int getEtime() {
			return etime;
		}

		public void setEtime(int etime) {
			this.etime = etime;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getUsed() {
			return used;
		}

		public void setUsed(int used) {
			this.used = used;
		}
	}

	/**
	 * One level entry, parcelled as seventeen scalar fields followed by its interest list; the
	 * fields are declared after the accessors, which Java allows, but parcel order is set only by
	 * the constructor and writeToParcel.
	 */
	public static class LevelBean implements Parcelable {
		protected LevelBean(Parcel in) {
			vip_level_id = in.readInt();
			title = in.readString();
			icon = in.readInt();
			// Prices are kept as Strings exactly as received; no parsing or arithmetic happens in
			// this class.
			priceMonth = in.readString();
			priceMonthFull = in.readString();
			priceTriple = in.readString();
			priceTripleFull = in.readString();
			priceYear = in.readString();
			priceYearFull = in.readString();
			ads = in.readInt();
			mediaDiscount = in.readInt();
			sellFee = in.readInt();
			priceMonthAgain = in.readString();
			priceTripleAgain = in.readString();
			priceYearAgain = in.readString();
			donateFee = in.readString();
			icon_url = in.readString();
			// Last read, matching the final writeTypedList; InterestBean.CREATOR builds each
			// element, so InterestBean's own read and write order also shapes this parcel.
			interest = in.createTypedArrayList(InterestBean.CREATOR);
		}

		/**
		 * Writes the same eighteen values in the same order the Parcel constructor reads them.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(vip_level_id);
			dest.writeString(title);
			dest.writeInt(icon);
			dest.writeString(priceMonth);
			dest.writeString(priceMonthFull);
			dest.writeString(priceTriple);
			dest.writeString(priceTripleFull);
			dest.writeString(priceYear);
			dest.writeString(priceYearFull);
			dest.writeInt(ads);
			dest.writeInt(mediaDiscount);
			dest.writeInt(sellFee);
			dest.writeString(priceMonthAgain);
			dest.writeString(priceTripleAgain);
			dest.writeString(priceYearAgain);
			dest.writeString(donateFee);
			dest.writeString(icon_url);
			// Each element is written by InterestBean.writeToParcel; a null list is recorded so
			// createTypedArrayList returns null for it.
			dest.writeTypedList(interest);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Creator<LevelBean> CREATOR = new Creator<LevelBean>() {
			@Override
			public LevelBean createFromParcel(Parcel in) {
				return new LevelBean(in);
			}

			@Override
			public LevelBean[] newArray(int size) {
				return new LevelBean[size];
			}
		};

		public int getVip_level_id() {
			return vip_level_id;
		}

		public void setVip_level_id(int vip_level_id) {
			this.vip_level_id = vip_level_id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getIcon() {
			return icon;
		}

		public void setIcon(int icon) {
			this.icon = icon;
		}

		public String getPriceMonth() {
			return priceMonth;
		}

		public void setPriceMonth(String priceMonth) {
			this.priceMonth = priceMonth;
		}

		public String getPriceMonthFull() {
			return priceMonthFull;
		}

		public void setPriceMonthFull(String priceMonthFull) {
			this.priceMonthFull = priceMonthFull;
		}

		public String getPriceTriple() {
			return priceTriple;
		}

		public void setPriceTriple(String priceTriple) {
			this.priceTriple = priceTriple;
		}

		public String getPriceTripleFull() {
			return priceTripleFull;
		}

		public void setPriceTripleFull(String priceTripleFull) {
			this.priceTripleFull = priceTripleFull;
		}

		public String getPriceYear() {
			return priceYear;
		}

		public void setPriceYear(String priceYear) {
			this.priceYear = priceYear;
		}

		public String getPriceYearFull() {
			return priceYearFull;
		}

		public void setPriceYearFull(String priceYearFull) {
			this.priceYearFull = priceYearFull;
		}

		public int getAds() {
			return ads;
		}

		public void setAds(int ads) {
			this.ads = ads;
		}

		public int getMediaDiscount() {
			return mediaDiscount;
		}

		public void setMediaDiscount(int mediaDiscount) {
			this.mediaDiscount = mediaDiscount;
		}

		public int getSellFee() {
			return sellFee;
		}

		public void setSellFee(int sellFee) {
			this.sellFee = sellFee;
		}

		public String getPriceMonthAgain() {
			return priceMonthAgain;
		}

		public void setPriceMonthAgain(String priceMonthAgain) {
			this.priceMonthAgain = priceMonthAgain;
		}

		public String getPriceTripleAgain() {
			return priceTripleAgain;
		}

		public void setPriceTripleAgain(String priceTripleAgain) {
			this.priceTripleAgain = priceTripleAgain;
		}

		public String getPriceYearAgain() {
			return priceYearAgain;
		}

		public void setPriceYearAgain(String priceYearAgain) {
			this.priceYearAgain = priceYearAgain;
		}

		public String getDonateFee() {
			return donateFee;
		}

		public void setDonateFee(String donateFee) {
			this.donateFee = donateFee;
		}

		public String getIcon_url() {
			return icon_url;
		}

		public void setIcon_url(String icon_url) {
			this.icon_url = icon_url;
		}

		public List<InterestBean> getInterest() {
			return interest;
		}

		public void setInterest(List<InterestBean> interest) {
			this.interest = interest;
		}

		private int vip_level_id;
		private String title;
		private int icon;
		private String priceMonth;
		private String priceMonthFull;
		private String priceTriple;
		private String priceTripleFull;
		private String priceYear;
		private String priceYearFull;
		private int ads;
		private int mediaDiscount;
		private int sellFee;
		private String priceMonthAgain;
		private String priceTripleAgain;
		private String priceYearAgain;
		private String donateFee;
		private String icon_url;
		private List<InterestBean> interest;

		/**
		 * Innermost Parcelable, carried inside each LevelBean's interest list.
		 */
		public static class InterestBean implements Parcelable {

			private int vip_interest_id;
			private String title;
			private String desc;

			/**
			 * Reads vip_interest_id, title and desc in the order writeToParcel writes them.
			 */
			protected InterestBean(Parcel in) {
				vip_interest_id = in.readInt();
				title = in.readString();
				desc = in.readString();
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeInt(vip_interest_id);
				dest.writeString(title);
				dest.writeString(desc);
			}

			@Override
			public int describeContents() {
				return 0;
			}

			public static final Creator<InterestBean> CREATOR = new Creator<InterestBean>() {
				@Override
				public InterestBean createFromParcel(Parcel in) {
					return new InterestBean(in);
				}

				@Override
				public InterestBean[] newArray(int size) {
					return new InterestBean[size];
				}
			};

			public int getVip_interest_id() {
				return vip_interest_id;
			}

			public void setVip_interest_id(int vip_interest_id) {
				this.vip_interest_id = vip_interest_id;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getDesc() {
				return desc;
			}

			public void setDesc(String desc) {
				this.desc = desc;
			}
		}
	}

	/**
	 * Returns 0 because no file descriptors are written to the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Counterpart of the Parcel constructor: promotion, vip_upgrade, my_vip, level, upgrade, in
	 * that order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// flags are passed on so the nested PromotionBean.writeToParcel receives the same write
		// flags.
		dest.writeParcelable(promotion, flags);
		dest.writeInt(vip_upgrade);
		dest.writeInt(my_vip);
		dest.writeTypedList(level);
		// writeList supports Integer elements through its type tags; a null upgrade list is
		// written as null and read back as null.
		dest.writeList(upgrade);
	}

	/**
	 * Entry point Android uses to rebuild a DredgeMember; it delegates to the protected Parcel
	 * constructor, which is the only constructor declared.
	 */
	public static final Creator<DredgeMember> CREATOR = new Creator<DredgeMember>() {
		@Override
		public DredgeMember createFromParcel(Parcel in) {
			return new DredgeMember(in);
		}

		@Override
		public DredgeMember[] newArray(int size) {
			return new DredgeMember[size];
		}
	};
}
