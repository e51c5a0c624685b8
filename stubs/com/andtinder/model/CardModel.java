// Stands in for AndTinder's CardModel (com.andtinder.model), in the app's modified form: one feed
// photo with its author, counts and reply target (Parcelable, sent under "photoData"), plus what
// the card stack shows and reports: image, click listener, dismiss listener (these do not travel).
package com.andtinder.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class CardModel implements Parcelable {

	/** Told which way the top card was flung off the stack. */
	public interface OnCardDismissedListener {
		/** Flung to the right. */
		void onLike();

		/** Flung to the left. */
		void onDislike();
	}

	private final String text;
	private final String nickname;
	private final int id;
	private final int readCount;
	private final int likeCount;
	private final String distance;
	private final String createdAt;
	private final String avatarUrl;
	private final String photoUrl;
	private final int toUserId;
	private final int ownerId;
	private final String toNickname;
	private final int type;
	private final String domain;

	private Bitmap image;
	private View.OnClickListener onClickListener;
	private OnCardDismissedListener onCardDismissedListener;

	/**
	 * Arguments in the callers' order; userId and the second nickname are taken but not kept
	 * (nothing reads them back).
	 */
	public CardModel(String text, String nickname, int id, int userId, int readCount, int likeCount,
			String distance, String createdAt, String nickname2, String avatarUrl, String photoUrl,
			int toUserId, int ownerId, String toNickname, int type, String domain) {
		this.text = text;
		this.nickname = nickname;
		this.id = id;
		this.readCount = readCount;
		this.likeCount = likeCount;
		this.distance = distance;
		this.createdAt = createdAt;
		this.avatarUrl = avatarUrl;
		this.photoUrl = photoUrl;
		this.toUserId = toUserId;
		this.ownerId = ownerId;
		this.toNickname = toNickname;
		this.type = type;
		this.domain = domain;
	}

	private CardModel(Parcel in) {
		text = in.readString();
		nickname = in.readString();
		id = in.readInt();
		readCount = in.readInt();
		likeCount = in.readInt();
		distance = in.readString();
		createdAt = in.readString();
		avatarUrl = in.readString();
		photoUrl = in.readString();
		toUserId = in.readInt();
		ownerId = in.readInt();
		toNickname = in.readString();
		type = in.readInt();
		domain = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(text);
		out.writeString(nickname);
		out.writeInt(id);
		out.writeInt(readCount);
		out.writeInt(likeCount);
		out.writeString(distance);
		out.writeString(createdAt);
		out.writeString(avatarUrl);
		out.writeString(photoUrl);
		out.writeInt(toUserId);
		out.writeInt(ownerId);
		out.writeString(toNickname);
		out.writeInt(type);
		out.writeString(domain);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<CardModel> CREATOR = new Parcelable.Creator<CardModel>() {
		@Override
		public CardModel createFromParcel(Parcel in) {
			return new CardModel(in);
		}

		@Override
		public CardModel[] newArray(int size) {
			return new CardModel[size];
		}
	};

	/** Photo id (argument 3). */
	public int getId() {
		return id;
	}

	/** Reply target's user id (argument 12). */
	public int getToUserId() {
		return toUserId;
	}

	/** Photo owner's user id (argument 13). */
	public int getOwnerId() {
		return ownerId;
	}

	/** Reply target's nickname (argument 14). */
	public String getToNickname() {
		return toNickname;
	}

	/** Type (argument 15): 1 or 2 allow replies, 3 is the user's own photo. */
	public int getType() {
		return type;
	}

	/** URL base of the photo's server reply (argument 16). */
	public String getDomain() {
		return domain;
	}

	public String getText() {
		return text;
	}

	public String getNickname() {
		return nickname;
	}

	public int getReadCount() {
		return readCount;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public String getDistance() {
		return distance;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		onClickListener = listener;
	}

	public OnCardDismissedListener getOnCardDismissedListener() {
		return onCardDismissedListener;
	}

	public void setOnCardDismissedListener(OnCardDismissedListener listener) {
		onCardDismissedListener = listener;
	}
}
