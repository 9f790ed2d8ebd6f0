package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * Home push banners (NEW_PUSH_MESSAGE); Message is also the slide model of the image cycle views.
 */
public class NewMessage {

    private List<Message> data;

    public List<Message> getData() {
        return data;
    }

    public static class Message {
        /** 1 login, 2 balance pay, 3 privileges, 4 verification; used when detailType is 2. */
        private int appPage;
        /** 0 content page (messageContent is its URL), 2 app page. */
        private int detailType;
        private String imgUrl;
        /** 0 opens the detail on tap. */
        private int isSuccess;
        private String messageContent;
        private String messageTitle;
        private String url;

        public int getAppPage() {
            return appPage;
        }

        public int getDetailType() {
            return detailType;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getIsSuccess() {
            return isSuccess;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public void setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
        }

        public String getUrl() {
            return url;
        }
    }
}
