/*
 * Holds one unit's record as private fields, each reached only through a plain getter and setter
 * pair with no validation, defaults or derived values, so a value read back is exactly the value
 * last set, including null. Besides identity and naming codes, it groups certification details,
 * working arrangements, contact data, a three-level audit chain in which each level keeps both a
 * code and a user, service and record status with create and modify times, and a coordinate pair.
 * Object-typed numbers such as Integer and Double let an unknown value stay null instead of
 * becoming zero.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.Date;

public class Unit extends Entity {

	/**
	 * Identity code of the unit; no uniqueness or format is checked in this class.
	 */
	private String code;
    private String pcode;
    private String name;
    private String fullName;
    private String level;
    private String countyCode;
    private String regionCode;
    private String townCode;
    private String address;
    private String type;
    private String vaccMark;
    private String cert;
    /**
     * Date is mutable, and the accessors pass the same object in and out, so changing a Date after
     * setting it also changes this record; the same holds for createTime and modifyTime.
     */
    private Date certTime;
    /**
     * Boxed Integer, so an unknown certification year stays null; unboxing it into an int while it
     * is null throws NullPointerException.
     */
    private Integer certYear;
    private String workType;
    private String workDay;
    private String workFlow;
    private String zipcode;
    /**
     * Boxed Double with no unit or range enforced; it stays null until set.
     */
    private Double scope;
    private String mobile;
    private String csrkCode;
    private String clientMcode;
    private String clientRcode;
    private String auditUser;
    private String auditType;
    private String serviceStatus;
    private String status;
    private Date createTime;
    private Date modifyTime;
    /**
     * lng and lat are separate boxed Doubles, so one can be set while the other stays null; no
     * range check is applied to either.
     */
    private Double lng;
    private Double lat;
	/**
	 * First of three per-level audit codes; auditCode and auditUser sit beside the three levels,
	 * and nothing here keeps them consistent.
	 */
	private String audit1Code;
	private String audit2Code;
	private String audit3Code;
	private String auditCode;
	/**
	 * Stored as free text; the class imposes no format on the period.
	 */
	private String servicePeriod;
    
	
	// 0 接种单位是个体 ｜ 1 接种单位是机构
	private String orgType;
	
	// 个体诊所上岗人员数量
	private Integer vaccstaff;
	
	public String getServicePeriod() {
		return servicePeriod;
	}
	public void setServicePeriod(String servicePeriod) {
		this.servicePeriod = servicePeriod;
	}
	public void setCode(String code) {
         this.code = code;
    }

	public String getCode() {
         return this.code;
    }
	public void setPcode(String pcode) {
         this.pcode = pcode;
    }

	public String getPcode() {
         return this.pcode;
    }
	public void setName(String name) {
         this.name = name;
    }

	public String getName() {
         return this.name;
    }
	public void setFullName(String fullName) {
         this.fullName = fullName;
    }

	public String getFullName() {
         return this.fullName;
    }
	public void setLevel(String level) {
         this.level = level;
    }

	public String getLevel() {
         return this.level;
    }
	public void setCountyCode(String countyCode) {
         this.countyCode = countyCode;
    }

	public String getCountyCode() {
         return this.countyCode;
    }
	public void setRegionCode(String regionCode) {
         this.regionCode = regionCode;
    }

	public String getRegionCode() {
         return this.regionCode;
    }
	public void setTownCode(String townCode) {
         this.townCode = townCode;
    }

	public String getTownCode() {
         return this.townCode;
    }
	public void setAddress(String address) {
         this.address = address;
    }

	public String getAddress() {
         return this.address;
    }
	public void setType(String type) {
         this.type = type;
    }

	public String getType() {
         return this.type;
    }
	public void setVaccMark(String vaccMark) {
         this.vaccMark = vaccMark;
    }

	public String getVaccMark() {
         return this.vaccMark;
    }
	public void setCert(String cert) {
         this.cert = cert;
    }

	public String getCert() {
         return this.cert;
    }
	public void setCertTime(Date certTime) {
         this.certTime = certTime;
    }

	public Date getCertTime() {
         return this.certTime;
    }
	/**
	 * Independent of certTime; nothing derives the year from the date or checks that they agree.
	 */
	public void setCertYear(Integer certYear) {
         this.certYear = certYear;
    }

	public Integer getCertYear() {
         return this.certYear;
    }
	public void setWorkType(String workType) {
         this.workType = workType;
    }

	public String getWorkType() {
         return this.workType;
    }
	public void setWorkDay(String workDay) {
         this.workDay = workDay;
    }

	public String getWorkDay() {
         return this.workDay;
    }
	public void setWorkFlow(String workFlow) {
         this.workFlow = workFlow;
    }

	public String getWorkFlow() {
         return this.workFlow;
    }
	public void setZipcode(String zipcode) {
         this.zipcode = zipcode;
    }

	public String getZipcode() {
         return this.zipcode;
    }
	public void setScope(Double scope) {
         this.scope = scope;
    }

	public Double getScope() {
         return this.scope;
    }
	/**
	 * Kept as a string, so leading zeros and separators survive; no format check is applied.
	 */
	public void setMobile(String mobile) {
         this.mobile = mobile;
    }

	public String getMobile() {
         return this.mobile;
    }
	public void setCsrkCode(String csrkCode) {
         this.csrkCode = csrkCode;
    }

	public String getCsrkCode() {
         return this.csrkCode;
    }
	public void setClientMcode(String clientMcode) {
         this.clientMcode = clientMcode;
    }

	public String getClientMcode() {
         return this.clientMcode;
    }
	public void setClientRcode(String clientRcode) {
         this.clientRcode = clientRcode;
    }

	public String getClientRcode() {
         return this.clientRcode;
    }
	
	public void setAuditUser(String auditUser) {
         this.auditUser = auditUser;
    }

	public String getAuditUser() {
         return this.auditUser;
    }
	public void setAuditCode(String auditCode) {
         this.auditCode = auditCode;
    }

	public String getAuditCode() {
         return this.auditCode;
    }
	
	public void setAudit1Code(String audit1Code) {
        this.audit1Code = audit1Code;
   }

	public String getAudit1Code() {
        return this.audit1Code;
   }
	
	public void setAudit2Code(String audit2Code) {
        this.audit2Code = audit2Code;
   }

	public String getAudit2Code() {
        return this.audit2Code;
   }
	
	public void setAudit3Code(String audit3Code) {
        this.audit3Code = audit3Code;
   }

	public String getAudit3Code() {
        return this.audit3Code;
   }
	
	
	/**
	 * 一审人, 这里人存的是unit的code，用的时候可以使用根据unit的code找到具体的name。
	 */
	private String audit1User;
	
	/**
	 *  二审人，同audit1User
	 */
	private String audit2User;
	
	/**
	 *  三审人，同audit1User
	 */
	private String audit3User;
	
	
	/**
	 * Setting a level's user does not change that level's audit code, so audit1User and audit1Code
	 * are set independently.
	 */
	public void setAudit1User(String audit1User) {
        this.audit1User = audit1User;
   }

	public String getAudit1User() {
        return this.audit1User;
   }
	
	
	public void setAudit2User(String audit2User) {
        this.audit2User = audit2User;
   }

	public String getAudit2User() {
        return this.audit2User;
   }
	
	public void setAudit3User(String audit3User) {
        this.audit3User = audit3User;
   }

	public String getAudit3User() {
        return this.audit3User;
   }

	
	public String getAuditType() {
		return auditType;
	}
	public void setAuditType(String auditType) {
		this.auditType = auditType;
	}
	public String getServiceStatus() {
		return serviceStatus;
	}
	public void setServiceStatus(String serviceStatus) {
		this.serviceStatus = serviceStatus;
	}
	public String getStatus() {
		return status;
	}
	/**
	 * status and serviceStatus are separate strings; setting one leaves the other unchanged.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public Date getModifyTime() {
		return modifyTime;
	}
	/**
	 * Other setters do not touch modifyTime, so callers who change fields must update it
	 * themselves.
	 */
	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
	
	public String getOrgType() {
		return orgType;
	}
	/**
	 * Stores any string; the 0 and 1 values in the field note are not checked, so other values
	 * pass through unchanged.
	 */
	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}
	public Integer getVaccstaff() {
		return vaccstaff;
	}
	/**
	 * Takes null or any integer, including negatives, regardless of orgType.
	 */
	public void setVaccstaff(Integer vaccstaff) {
		this.vaccstaff = vaccstaff;
	}
	
	public void setLng(Double lng) {
        this.lng = lng;
   }
	public Double getLng() {
        return this.lng;
   }
	
	public void setLat(Double lat) {
        this.lat = lat;
   }
	public Double getLat() {
        return this.lat;
   }
}
